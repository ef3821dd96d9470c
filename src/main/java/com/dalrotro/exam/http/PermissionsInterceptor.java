/*
 * Signs each outgoing request and checks each response for token changes. A sign query parameter
 * is added to the URL, and the response is then peeked and parsed as ResponseNoData. A returned
 * token is cached and saved, while a token-error code posts TokenErrorEvent and clears the stored
 * credentials. The chain's response is returned unchanged on both return paths.
 */
package com.dalrotro.exam.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrotro.exam.constant.ApiConstant;
import com.dalrotro.exam.event.TokenErrorEvent;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PermissionsInterceptor implements Interceptor {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    /**
     * Cached in memory, loaded from preferences and replaced whenever a response carries a new
     * token.
     */
    private String token;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (TextUtils.isEmpty(token)) {
            token = XPreferencesUtils.getToken();
        }
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // Sign over the parameter names followed by the sign code
        StringBuilder sb = new StringBuilder();
        // GET uses the query names, each listed once in order of first appearance; for example,
        // ?page=1&size=10 hashes "pagesize" followed by SIGN_CODE. A form POST uses every field
        // name, duplicates included, and any other request hashes SIGN_CODE alone.
        if (METHOD_GET.equals(request.method())) {
            HttpUrl httpUrl = urlBuilder.build();
            Set<String> paramKeys = httpUrl.queryParameterNames();
            for (String key : paramKeys) {
                sb.append(key);
            }
        } else if (METHOD_POST.equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                String key = body.name(i);
                sb.append(key);
            }
        }

        sb.append(ApiConstant.SIGN_CODE);
        String sign = EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
        System.out.println("sign:" + sign);
        // The hex digest goes into the URL as it is, even for POST; it is computed before this
        // parameter is added, so the name sign itself is never part of the hash.
        urlBuilder.addEncodedQueryParameter("sign", sign);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(urlBuilder.build());
        final Response response = chain.proceed(requestBuilder.build());
        // Copies up to Long.MAX_VALUE bytes, in effect the whole body, into a separate buffer,
        // leaving the original body unread for the caller.
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        String bodyStr = responseBody.string();
        ResponseNoData data = null;
        try {
            data = new Gson().fromJson(bodyStr, ResponseNoData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An empty or non-JSON body (a server error page) has no code or token: handed on as it is.
        if (data == null) {
            return response;
        }
        int errorCode = data.getActiveCode();
        String tokenResult = data.getToken();
        // Only a non-empty token replaces the cached and stored one; a response without a token
        // keeps the current token.
        if (!TextUtils.isEmpty(tokenResult)) {
            token = tokenResult;
            XPreferencesUtils.putToken(tokenResult);
        }
        // Either token-invalid code notifies listeners and removes the stored token and user info;
        // the response itself still goes back to the caller.
        if (errorCode == RequestResultUtils.ResultCode.TOKEN_ERROR || errorCode == RequestResultUtils.ResultCode.TOKEN_OVERDUE) {//过期
            EventBus.getDefault().post(new TokenErrorEvent());
            XPreferencesUtils.removeToken();
            XPreferencesUtils.removeUserInfo();
        }
        return response;
    }
}
