/*
 * Builds requests for app-wide data (configuration, banner list, recommended videos) and hands
 * each to ApiUtils.get with the Gson type to parse into and the caller's success and error
 * callbacks. Every request starts from newParams, which puts the endpoint path under
 * ApiUtils.API_URL and the stored token under ApiConstant.TOKEN; UserApi reuses that helper. isOk
 * passes a parsed answer to RequestResultUtils for judging.
 */
package com.dalrotro.exam.api;

import com.google.gson.reflect.TypeToken;
import com.dalrotro.exam.api.bean.BannerVo;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.VideoVo;
import com.dalrotro.exam.constant.ApiConstant;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.http.ResponseResult;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * App-wide data: config, banner and recommended videos.
 */
public class ConfigApi {

    private ApiUtils apiUtils;
    private RequestResultUtils requestResultUtils;

    @Inject
    public ConfigApi(ApiUtils apiUtils, RequestResultUtils requestResultUtils) {
        this.apiUtils = apiUtils;
        this.requestResultUtils = requestResultUtils;
    }

    public boolean isOk(Object response) {
        return requestResultUtils.isOk(response);
    }

    /**
     * 获取配置
     */
    public void getConfig(Consumer<ResponseResult<ConfigVo>> success, ErrorConsumer error) {
        Map<String, String> params = newParams(ApiConstant.CONFIG);
        // The anonymous TypeToken subclass keeps the full generic type ResponseResult<ConfigVo>,
        // so Gson parses the data field into ConfigVo instead of a generic map.
        apiUtils.get(params, new TypeToken<ResponseResult<ConfigVo>>() {
        }.getType(), success, error);
    }

    /**
     * 轮播图
     */
    public void getBanner(Consumer<ResponseResult<List<BannerVo>>> success, ErrorConsumer error) {
        Map<String, String> params = newParams(ApiConstant.BANNER);
        // Same pattern as above, but the data field is parsed as a List<BannerVo>.
        apiUtils.get(params, new TypeToken<ResponseResult<List<BannerVo>>>() {
        }.getType(), success, error);
    }

    /**
     * 推荐视频
     */
    public void getRecommendVideo(Consumer<ResponseResult<List<VideoVo>>> success, ErrorConsumer error) {
        Map<String, String> params = newParams(ApiConstant.EXAM_RECOMMEND_VIDEO);
        apiUtils.get(params, new TypeToken<ResponseResult<List<VideoVo>>>() {
        }.getType(), success, error);
    }

    // ApiUtils takes the path out of the map, so every call (UserApi's too) builds a fresh one.
    static Map<String, String> newParams(String path) {
        Map<String, String> params = new HashMap<>();
        params.put(ApiUtils.API_URL, path);
        // The token is read on every call, so a request made after login carries the newly stored
        // token without rebuilding this object.
        params.put(ApiConstant.TOKEN, XPreferencesUtils.getToken());
        return params;
    }
}
