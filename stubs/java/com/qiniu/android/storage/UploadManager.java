// Stand-in for the Qiniu Android SDK: uploads data to object storage as one multipart POST (token, key, file) to the
// setting qiniu_upload_url, by default the configured zone's upload host.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    private final Configuration config;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(byte[] data, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("qiniu_upload_url", config.uploadUrl))
                .post(body)
                .build();
        // OkHttp runs the call on its own thread; the handler gets the answer on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResponseInfo info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString());
                handler.post(() -> completionHandler.complete(key, info, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseInfo info = new ResponseInfo(response.code(), null);
                JSONObject json = parse(response.body().string());
                handler.post(() -> completionHandler.complete(key, info, json));
            }
        });
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // Not every answer (a proxy's error page, say) is JSON.
            return null;
        }
    }
}
