package com.dalrotro.exam.videoupload.impl;

/**
 * 描述:[上传文件回调]
 */
public interface TVCUploadListener {
    /**
     * @param total 总长度
     * @param write 已加载长度
     * 详细:[加载进度]
     */
    void onProgress(long total, long write);

    /**
     * @param fileId   vid
     * @param videoUrl 视频URL
     * @param coverUrl 视频封面
     * 详细:[上传成功]
     */
    void onSucess(String fileId, String videoUrl, String coverUrl);

    /**
     * @param code  错误代码
     * @param error 错误内容
     * 详细:[上传失败]
     */
    void onFailed(int code, String error);
}
