package com.dalrotro.exam.videoupload;

/**
 * 描述:[视频发布的参数、结果与回调]
 */
public class TXUGCPublishTypeDef {

    /**
     * Both calls arrive on the main thread.
     */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * retCode 0 on success, with the video's id and URLs; otherwise the code and descMsg say what failed.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }
}
