package com.dalrotro.exam.videoupload;

import android.content.Context;

import com.dalrotro.exam.videoupload.impl.TVCClient;
import com.dalrotro.exam.videoupload.impl.TVCUploadListener;

/**
 * 描述:[视频发布] Publishes one video at a time to the video-on-demand service at the setting vod_upload_url.
 */
public class TXUGCPublish {
    public static final String VOD_UPLOAD_URL = "https://vod.exam-host.example/upload";
    /**
     * The result code of a publish stopped by canclePublish.
     */
    public static final int ERR_UPLOAD_CANCELLED = 1017;

    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private TVCClient client;

    /**
     * The service tells uploads apart by signature alone, so the context and the custom key are not needed.
     */
    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload and returns 0; the outcome comes later through the listener.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        client = new TVCClient(System.getProperty("vod_upload_url", VOD_UPLOAD_URL));
        client.upload(param.signature, param.videoPath, param.coverPath, new TVCUploadListener() {
            @Override
            public void onProgress(long total, long write) {
                listener.onPublishProgress(write, total);
            }

            @Override
            public void onSucess(String fileId, String videoUrl, String coverUrl) {
                client = null;
                complete(0, "publish success", fileId, videoUrl, coverUrl);
            }

            @Override
            public void onFailed(int code, String error) {
                client = null;
                complete(code, error, null, null, null);
            }
        });
        return 0;
    }

    /**
     * Stops the running upload, which then ends with ERR_UPLOAD_CANCELLED and reports nothing more.
     */
    public void canclePublish() {
        if (client != null) {
            client.cancel();
            client = null;
            complete(ERR_UPLOAD_CANCELLED, "upload cancelled", null, null, null);
        }
    }

    private void complete(int retCode, String descMsg, String videoId, String videoURL, String coverURL) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoId = videoId;
        result.videoURL = videoURL;
        result.coverURL = coverURL;
        listener.onPublishComplete(result);
    }
}
