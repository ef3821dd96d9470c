/*
 * Sends one video upload through OkHttp and turns the HTTP outcome into TVCUploadListener calls.
 * upload builds the multipart form and wraps it in CountingRequestBody, so each chunk written
 * reports progress, then enqueues the call. OkHttp's callback thread parses the answer. Every
 * listener call goes through post, which moves it to the main thread and drops it once cancel has
 * set the flag. An instance serves one upload: upload overwrites call, and cancel needs upload to
 * have run first.
 */
package com.dalrotro.exam.videoupload.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:[视频上传客户端] One upload: a multipart POST of signature, video and cover. The service answers
 * {"code":0,"fileId":..,"videoUrl":..,"coverUrl":..} or {"code":n,"message":..}. Every callback arrives on the main
 * thread, and none after cancel().
 */
public class TVCClient {
    /**
     * The code for an upload that got no usable answer (network failure or an answer that is not JSON).
     */
    public static final int ERR_TRANSPORT = 1001;

    /**
     * A single OkHttpClient is shared by all instances, so every upload reuses its connection pool
     * and dispatcher.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    private final String uploadUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;
    // Only touched on the main thread, so a cancelled upload's queued callbacks are dropped there.
    private boolean cancelled;

    public TVCClient(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void upload(String signature, String videoPath, String coverPath, final TVCUploadListener listener) {
        File video = new File(videoPath);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature)
                .addFormDataPart("video", video.getName(),
                        RequestBody.create(MediaType.parse("video/mp4"), video));
        // The cover part is optional; a null or empty path sends only the signature and the video.
        if (!TextUtils.isEmpty(coverPath)) {
            File cover = new File(coverPath);
            form.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        // Progress is counted on the writing thread and then posted, so the listener receives the
        // total and the bytes written so far. For example, after a first write of 8,192 bytes of a
        // 5,000,000-byte body it gets total 5,000,000 and written 8,192.
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(new CountingRequestBody(form.build(), (total, written) ->
                        post(() -> listener.onProgress(total, written))))
                .build();
        call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors end as ERR_TRANSPORT. That includes the IOException OkHttp raises
                // when cancel aborts the call, but post drops that one because the flag is already
                // set.
                post(() -> listener.onFailed(ERR_TRANSPORT, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once as a string. An answer without code makes getInt throw
                    // JSONException, which lands in the catch below.
                    JSONObject answer = new JSONObject(response.body().string());
                    int code = answer.getInt("code");
                    if (code == 0) {
                        String fileId = answer.optString("fileId");
                        String videoUrl = answer.optString("videoUrl");
                        String coverUrl = answer.optString("coverUrl");
                        // optString turns a missing field into an empty string, not null.
                        post(() -> listener.onSucess(fileId, videoUrl, coverUrl));
                    } else {
                        String message = answer.optString("message");
                        post(() -> listener.onFailed(code, message));
                    }
                } catch (JSONException e) {
                    // An answer that is not JSON, such as an HTML error page, is reported with its
                    // HTTP status, e.g. "HTTP 502: " followed by the parser's message.
                    post(() -> listener.onFailed(ERR_TRANSPORT, "HTTP " + response.code() + ": " + e.getMessage()));
                }
            }
        });
    }

    public void cancel() {
        // The flag is set before the call is cancelled, so callbacks already queued on the main
        // handler find it set and are skipped. This only holds when cancel itself runs on the main
        // thread.
        cancelled = true;
        call.cancel();
    }

    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }

    private interface ProgressListener {
        void onProgress(long total, long written);
    }

    /**
     * Counts the bytes of the wrapped body as they are written to the connection.
     */
    private static class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener progressListener;

        CountingRequestBody(RequestBody delegate, ProgressListener progressListener) {
            this.delegate = delegate;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is the length of the whole multipart body, so written climbs toward it as the
            // last chunk goes out.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count is taken after the write succeeds, so a write that fails reports
                    // no progress for its bytes.
                    super.write(source, byteCount);
                    written += byteCount;
                    progressListener.onProgress(total, written);
                }
            });
            delegate.writeTo(counting);
            // Without this flush the tail of the body could stay in the counting buffer, never
            // reaching the real sink, and the final progress call would not come.
            counting.flush();
        }
    }
}
