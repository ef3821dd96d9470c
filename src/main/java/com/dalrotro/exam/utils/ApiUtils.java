/*
 * Sends GET or multipart POST requests through ApiService and routes each response to a caller's
 * success or error callback. The endpoint travels inside the params map under API_URL and is
 * removed from it before the rest are sent. The request runs on the io scheduler with callbacks on
 * the main thread, and successful bodies are converted to the caller's type with Gson. Every
 * subscription goes into one shared CompositeDisposable, which clear() empties.
 */
package com.dalrotro.exam.utils;

import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dalrotro.exam.api.Funcs;
import com.dalrotro.exam.api.Results;
import com.dalrotro.exam.api.service.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava2.Result;

public class ApiUtils {
    /**
     * Media type for plain form fields, and the fallback for files whose extension has no known
     * MIME type.
     */
    private static final String TEXT_PLAIN = "text/plain";
    /**
     * Reserved params key holding the endpoint; it is never sent as a request parameter.
     */
    public static final String API_URL = "api_url";

    private ApiService apiService;
    /**
     * Holds the subscriptions of all requests made through this instance, so clear() can drop
     * pending callbacks in one call.
     */
    private CompositeDisposable compositeDisposable;
    private Gson gson;

    @Inject
    public ApiUtils(ApiService apiService, CompositeDisposable compositeDisposable, Gson gson) {
        this.apiService = apiService;
        this.compositeDisposable = compositeDisposable;
        this.gson = gson;
    }

    /**
     * The caller's map is changed, since the API_URL entry is removed from it. The success
     * consumer gets an object of subType. The error consumer gets the raw Result for responses
     * that fail Results.isSuccess().
     */
    public void get(
            Map<String, String> params,
            Type subType,
            Consumer successFunc,
            Consumer errorFunc){
        String apiUrl = params.get(API_URL);
        params.remove(API_URL);

        // share() lets the success and error branches below observe one request instead of each
        // starting its own.
        Observable<Result<LinkedTreeMap>> response = apiService.requestByGet(apiUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share();
        // The body arrives as a LinkedTreeMap; it is turned into a JSON tree and then parsed into
        // subType, so any field layout Gson can map works.
        compositeDisposable.add(response.filter(Results.isSuccess())
                .map(t -> gson.fromJson(gson.toJsonTree(t.response().body()).getAsJsonObject(),subType))
                .subscribe(successFunc));

        // Without an error consumer, failed results are filtered out of the success branch and
        // nothing else receives them.
        if (errorFunc != null){
            compositeDisposable.add(response.filter(Funcs.not(Results.isSuccess()))
                    .subscribe(errorFunc));
        }
    }

    /**
     * Same flow as get(), but values may be Strings, Files, Lists or other objects, and they are
     * sent as multipart form parts.
     */
    public void post(
            Map<String, Object> params,
            Type subType,
            Consumer successFunc,
            Consumer errorFunc){
        String apiUrl = (String)params.get(API_URL);
        params.remove(API_URL);

        Observable<Result<LinkedTreeMap>> response =
                apiService.requestByPost(apiUrl, createMultipartBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share();
        compositeDisposable.add(response.filter(Results.isSuccess())
                .map(t -> gson.fromJson(gson.toJsonTree(t.response().body()).getAsJsonObject(),subType))
                .subscribe(successFunc));

        if (errorFunc != null){
            compositeDisposable.add(response.filter(Funcs.not(Results.isSuccess()))
                    .subscribe(errorFunc));
        }
    }

    /**
     * Builds a multipart/form-data body with one part per entry, or several parts for List values.
     */
    private MultipartBody createMultipartBody(Map<String, Object> params){
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        for(String key : params.keySet()) {
            Object value = params.get(key);
            requestBody = addMultipartBodyBuilder(requestBody, key, value);
        }
        // OkHttp refuses to build a multipart body with no parts. A map that held only API_URL
        // therefore gets a single "t" part carrying the current time in milliseconds.
        if(params.size() <= 0) {
            requestBody = addMultipartBodyBuilder(requestBody, "t", new Date().getTime());
        }

        requestBody.setType(MultipartBody.FORM);
        return requestBody.build();
    }

    /**
     * Adds the parts for one value and returns the same builder, so recursive calls for list
     * elements can chain.
     */
    private MultipartBody.Builder addMultipartBodyBuilder(
            MultipartBody.Builder requestBody,
            String key,
            Object value){
        if (value instanceof String) {
            RequestBody body = RequestBody.create(MediaType.parse(TEXT_PLAIN), (String) value);
            requestBody.addFormDataPart(key, null, body);
        } else if (value instanceof File) {
            File file = (File) value;
            // The MIME type comes from the text after the last dot: "photo.JPG" gives "jpg", then
            // "image/jpeg". A name with no dot sends the whole name to the lookup, which usually
            // falls back to text/plain.
            String[] tmp = file.getName().split("\\.");
            String mediaType = TEXT_PLAIN;
            if(tmp.length > 0) {
                String subfix = tmp[tmp.length - 1];
                MimeTypeMap mimeMap =  MimeTypeMap.getSingleton();
                mediaType = mimeMap.getMimeTypeFromExtension(subfix.toLowerCase());
                if (mediaType == null) {
                    mediaType = TEXT_PLAIN;
                }
            }
            RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
            requestBody.addFormDataPart(key, file.getName(), body);
        } else if (value instanceof List){
            List list = (List) value;
            for (Object str : list) {
                requestBody = addMultipartBodyBuilder(requestBody, key, str);
            }
        } else {
            // Any other value is sent as text via String.valueOf, so a null becomes the text
            // "null".
            RequestBody body = RequestBody.create(MediaType.parse(TEXT_PLAIN), String.valueOf(value));
            requestBody.addFormDataPart(key, null, body);
        }
        return requestBody;
    }

    /**
     * clear() leaves the CompositeDisposable usable, so later get()/post() calls on this instance
     * still register.
     */
    public void clear(){
        if (compositeDisposable != null){
            compositeDisposable.clear();
        }
    }
}
