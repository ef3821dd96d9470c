/*
 * Queues local exam videos, uploads them one at a time through a single TXUGCPublish instance, and
 * records each finished upload on the server. init must run first, because it stores the signature
 * and creates the publisher whose listener drives the rest. addUploadVideo enqueues a video and
 * starts it when idle; the listener writes progress and state into the video's database row and
 * forwards events to the optional VideoUploadListener. On SDK success, uploadFinish reports the
 * result through UserApi and, if the server accepts it, starts the next queued video.
 */
package com.dalrotro.exam.utils;

import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.event.ExamFinishEvent;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.videoupload.TXUGCPublish;
import com.dalrotro.exam.videoupload.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava2.Result;

public class UploadVideoManager {
    private static UploadVideoManager uploadVideoManager;

    public static UploadVideoManager getInstance() {
        if (uploadVideoManager == null) {
            synchronized (UploadVideoManager.class) {
                if (uploadVideoManager == null) {
                    uploadVideoManager = new UploadVideoManager();
                    MyApplication.getAppComponent().inject(uploadVideoManager);
                }
            }
        }
        return uploadVideoManager;
    }

    private long mProgress;
    private static String mSignature;
    /**
     * Set when uploadVideo starts a publish and cleared by success, failure or pause; while it is
     * true, addUploadVideo only queues.
     */
    private boolean isUpload;
    private static TXUGCPublish mVideoPublish;
    /**
     * Holds pending videos only: a video leaves as soon as its upload starts, and the head is
     * started after a successful server record.
     */
    private static List<VideoModel> list = new ArrayList<>();
    private static VideoUploadListener videoUploadListener;
    @Inject
    DaoSession daoSession;
    @Inject
    UserApi userApi;
    @Inject
    ConfigApi configApi;
    @Inject
    EventBus eventBus;

    /**
     * Replaces the signature on every call but builds the publisher and its listener only on the
     * first, so repeated calls never stack listeners.
     */
    public void init(String signature) {
        mSignature = signature;
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(MyApplication.getContext(), "independence_android");
            mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                    // Multiplying before dividing avoids truncation: 512 of 2048 bytes gives 51200
                    // / 2048 = 25, while 512 / 2048 would already be 0 in long arithmetic.
                    long progress = 100 * uploadBytes / totalBytes;
                    if (videoUploadListener != null)
                        videoUploadListener.onMediaPublishProgress(uploadVideo, progress);
                    uploadVideo.setState(1);
                    if (mProgress != progress) {
                        mProgress = progress;
                        uploadVideo.setProgress(progress);
                        daoSession.update(uploadVideo);
                    }
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    if (result.retCode == 0) {
                        if (videoUploadListener != null)
                            videoUploadListener.onMediaPublishComplete(uploadVideo, result);
                        mProgress = 100;
                        uploadVideo.setProgress(100);
                        uploadVideo.setState(4);
                        daoSession.update(uploadVideo);
                        // isUpload stays true here and is released only when the server record
                        // call answers.
                        uploadFinish(uploadVideo, result);
                    } else {
                        // The error callback, toast and signature refresh run only when a listener
                        // is registered and the code is not ERR_UPLOAD_CANCELLED; the failure
                        // state below is written in every case.
                        if (videoUploadListener != null) {
                            if (result.retCode != TXUGCPublish.ERR_UPLOAD_CANCELLED) {
                                videoUploadListener.onPublishError(uploadVideo);
                                ToastUtils.showToast("上传失败，请稍候重试" + result.retCode + "   " + result.descMsg);
                                System.out.println("upload:" + result.retCode + "   " + result.descMsg);
                                // refresh the upload signature from the server config
                                configApi.getConfig(response -> {
                                    // The config is saved before isOk is checked, and only an OK
                                    // response replaces the signature used by the next upload.
                                    XPreferencesUtils.putConfig(response.getData());
                                    if (configApi.isOk(response)) {
                                        mSignature = response.getData().getSignature();
                                    } else {
                                        ToastUtils.showToast(response.getActiveInfo());
                                    }
                                }, new ErrorConsumer());
                            }
                        }
                        // Unlike the success path, this branch does not start the next queued
                        // video.
                        uploadVideo.setState(5);
                        daoSession.update(uploadVideo);
                        isUpload = false;
                    }
                }
            });
        }

    }

    /**
     * Duplicates are found through VideoModel.equals; while another upload runs, the video only
     * waits in the queue.
     */
    public void addUploadVideo(VideoModel videoModel) {
        if (!list.contains(videoModel))
            list.add(videoModel);
        if (!isUpload)
            uploadVideo(videoModel);
    }

    /**
     * Needs init to have run, since it uses the publisher directly; clearing isUpload lets the
     * next addUploadVideo start at once.
     */
    public void pause() {
        mVideoPublish.canclePublish();
        list.remove(uploadVideo);
        isUpload = false;
    }

    private static VideoModel uploadVideo;

    private void uploadVideo(VideoModel videoModel) {
        isUpload = true;
        uploadVideo = videoModel;
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();//构造一个TXPublishParam实例
        param.signature = mSignature;                                                       //填写从您的服务器获取到的鉴权签名（Signature）
        param.videoPath = videoModel.getVideo_path();                                       //视频本地的绝对路径（包括后缀.mp4）
        param.coverPath = videoModel.getCover_path();                                       //视频封面本地的绝对路径（包括后缀.jpg等）
        mVideoPublish.publishVideo(param);
        list.remove(videoModel);
    }

    public void setVideoUploadListener(VideoUploadListener videoUploadListener) {
        this.videoUploadListener = videoUploadListener;
    }

    public void removeVideoUploadListener() {
        this.videoUploadListener = null;
    }


    /**
     * Sends the record id, exam id, size and duration from the model with the video id and URLs
     * from the SDK. An OK response stores state 6, notifies onPublishSuccess, posts
     * ExamFinishEvent and starts the queue head; otherwise state 5 is stored and onPublishError is
     * notified.
     */
    private void uploadFinish(VideoModel videoModel, TXUGCPublishTypeDef.TXPublishResult result) {
        userApi.recordUploadVideo(videoModel.getRecordId(), videoModel.getExamId(), result.videoId,
                result.coverURL, videoModel.getSize(), videoModel.getDuration(), result.videoURL, response -> {
                    if (userApi.isOk(response)) {
                        uploadVideo.setState(6);
                        daoSession.update(uploadVideo);
                        if (videoUploadListener != null)
                            videoUploadListener.onPublishSuccess(uploadVideo);
                        isUpload = false;
                        eventBus.post(new ExamFinishEvent());
                        if (list.size() > 0) {
                            uploadVideo(list.get(0));
                        }
                    } else {
                        isUpload = false;
                        uploadVideo.setState(5);
                        daoSession.update(uploadVideo);
                        if (videoUploadListener != null)
                            videoUploadListener.onPublishError(uploadVideo);
                        ToastUtils.showToast(response.getActiveInfo());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Result value) {
                        super.accept(value);
                        isUpload = false;
                        uploadVideo.setState(5);
                        daoSession.update(uploadVideo);
                        if (videoUploadListener != null)
                            videoUploadListener.onPublishError(uploadVideo);
                    }
                });
    }

    /**
     * onMediaPublishComplete fires on SDK success before the server record; onPublishSuccess fires
     * only after the server accepts it.
     */
    public interface VideoUploadListener {
        void onMediaPublishProgress(VideoModel videoModel, long progress);

        void onMediaPublishComplete(VideoModel videoModel, TXUGCPublishTypeDef.TXPublishResult result);

        void onPublishError(VideoModel videoModel);

        void onPublishSuccess(VideoModel videoModel);
    }
}
