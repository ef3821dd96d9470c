/*
 * Builds requests for the signed-in user's account, exams and videos, and hands each to ApiUtils
 * with the Gson type to parse into and the caller's success and error callbacks. Read calls start
 * from ConfigApi.newParams and go through apiUtils.get. Face recognition, finishing an exam and
 * registering a video start from newPostParams and go through apiUtils.post. Every numeric
 * argument is turned into a decimal string before it is added to the map.
 */
package com.dalrotro.exam.api;

import com.google.gson.reflect.TypeToken;
import com.dalrotro.exam.api.bean.ExamInfoVo;
import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.api.bean.FaceRecognitionVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.api.bean.VideoManagerVo;
import com.dalrotro.exam.constant.ApiConstant;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.http.ResponseResult;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The signed-in user's calls: login, member info, exams and videos.
 */
public class UserApi {

    private ApiUtils apiUtils;
    private RequestResultUtils requestResultUtils;

    @Inject
    public UserApi(ApiUtils apiUtils, RequestResultUtils requestResultUtils) {
        this.apiUtils = apiUtils;
        this.requestResultUtils = requestResultUtils;
    }

    /**
     * Passes a parsed answer to RequestResultUtils for judging, the same as ConfigApi.isOk.
     */
    public boolean isOk(Object response) {
        return requestResultUtils.isOk(response);
    }

    /**
     * 微信登录
     */
    public void loginWeChat(String openid, String accessToken,
                            Consumer<ResponseResult<UserInfoVo>> success, ErrorConsumer error) {
        // Starting from the shared base map means the login request also carries the token
        // currently held in preferences.
        Map<String, String> params = ConfigApi.newParams(ApiConstant.LOGIN_WECHAT);
        params.put("openid", openid);
        params.put("access_token", accessToken);
        apiUtils.get(params, new TypeToken<ResponseResult<UserInfoVo>>() {
        }.getType(), success, error);
    }

    /**
     * 用户信息
     */
    public void getUserInfo(Consumer<ResponseResult<UserInfoVo>> success, ErrorConsumer error) {
        Map<String, String> params = ConfigApi.newParams(ApiConstant.USER_INFO);
        apiUtils.get(params, new TypeToken<ResponseResult<UserInfoVo>>() {
        }.getType(), success, error);
    }

    /**
     * 考试信息，type 1 曲目，2 视唱
     */
    public void getExamInfo(int id, int type,
                            Consumer<ResponseResult<ExamInfoVo>> success, ErrorConsumer error) {
        Map<String, String> params = ConfigApi.newParams(ApiConstant.EXAM_INFO);
        // Ints are sent as decimal strings; for example, id 12 and type 2 become "12" and "2". The
        // type is not checked against the 1 or 2 named in the method note.
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        apiUtils.get(params, new TypeToken<ResponseResult<ExamInfoVo>>() {
        }.getType(), success, error);
    }

    /**
     * 模拟考试信息
     */
    public void getExamTestInfo(int majorId,
                                Consumer<ResponseResult<ExamInfoVo>> success, ErrorConsumer error) {
        Map<String, String> params = ConfigApi.newParams(ApiConstant.EXAM_TEST_INFO);
        params.put("major_id", String.valueOf(majorId));
        apiUtils.get(params, new TypeToken<ResponseResult<ExamInfoVo>>() {
        }.getType(), success, error);
    }

    /**
     * 人脸识别
     */
    public void faceRecognition(int examinationId, int id, String url,
                                Consumer<ResponseResult<FaceRecognitionVo>> success, ErrorConsumer error) {
        // newPostParams returns a map that could also hold non-string values, but every value
        // added here is a string.
        Map<String, Object> params = newPostParams(ApiConstant.FACE_RECOGNITION);
        params.put("examination_id", String.valueOf(examinationId));
        params.put("id", String.valueOf(id));
        params.put("url", url);
        apiUtils.post(params, new TypeToken<ResponseResult<FaceRecognitionVo>>() {
        }.getType(), success, error);
    }

    /**
     * 结束考试
     */
    public void finishExam(int examinationId, int id,
                           Consumer<ResponseResult<Object>> success, ErrorConsumer error) {
        // ResponseResult<Object> leaves the data part untyped; Gson fills it with its generic
        // representation of whatever JSON arrives.
        Map<String, Object> params = newPostParams(ApiConstant.EXAM_FINISH);
        params.put("examination_id", String.valueOf(examinationId));
        params.put("id", String.valueOf(id));
        apiUtils.post(params, new TypeToken<ResponseResult<Object>>() {
        }.getType(), success, error);
    }

    /**
     * 考试管理列表
     */
    public void getExamManager(int page, int pageSize, int majorId, String keyWord,
                               Consumer<ResponseResult<List<ExamManagerVo>>> success, ErrorConsumer error) {
        Map<String, String> params = ConfigApi.newParams(ApiConstant.EXAM_MANAGER);
        params.put("page", String.valueOf(page));
        // The key is "pagesize" in lower case, although the parameter is named pageSize. Paging
        // values are sent as given with no range check, so the caller decides where page numbering
        // starts.
        params.put("pagesize", String.valueOf(pageSize));
        params.put("major_id", String.valueOf(majorId));
        // keyWord is stored as given; a null becomes a null map value, which HashMap accepts.
        params.put("keyword", keyWord);
        apiUtils.get(params, new TypeToken<ResponseResult<List<ExamManagerVo>>>() {
        }.getType(), success, error);
    }

    /**
     * 已上传视频列表，date 为 yyyy-MM
     */
    public void videoList(String keyWord, int page, int pageSize, String date,
                          Consumer<ResponseResult<List<VideoManagerVo>>> success, ErrorConsumer error) {
        Map<String, String> params = ConfigApi.newParams(ApiConstant.EXAM_VIDEO_LIST);
        params.put("keyword", keyWord);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        // date is sent as given, with no check against the yyyy-MM form in the method note.
        params.put("date", date);
        apiUtils.get(params, new TypeToken<ResponseResult<List<VideoManagerVo>>>() {
        }.getType(), success, error);
    }

    /**
     * 上传完成后登记视频，duration 为秒
     */
    public void recordUploadVideo(int recordId, int examId, String videoId, String coverURL,
                                  long size, int duration, String videoURL,
                                  Consumer<ResponseResult<Object>> success, ErrorConsumer error) {
        Map<String, Object> params = newPostParams(ApiConstant.RECORD_UPLOAD_VIDEO);
        params.put("record_id", String.valueOf(recordId));
        // examId is sent under the plain key "id", while recordId goes under "record_id".
        params.put("id", String.valueOf(examId));
        params.put("video_id", videoId);
        params.put("cover_url", coverURL);
        // size (a long) and duration (an int, in seconds) both become decimal strings; for
        // example, 1048576 and 95 become "1048576" and "95".
        params.put("size", String.valueOf(size));
        params.put("duration", String.valueOf(duration));
        params.put("video_url", videoURL);
        apiUtils.post(params, new TypeToken<ResponseResult<Object>>() {
        }.getType(), success, error);
    }

    /**
     * The copy is needed because a Map<String, String> cannot be passed where a Map<String,
     * Object> is expected. The new map holds the same path and token entries as the base map.
     */
    private Map<String, Object> newPostParams(String path) {
        return new HashMap<>(ConfigApi.newParams(path));
    }
}
