/*
 * Inspects server response objects by reflection to decide success and to pick the message to
 * show. Both checks read a field named activeCode from the response's own class, and getResult
 * also reads activeInfo. A missing field or a null response counts as failure. Error text falls
 * back to the app's server_error string.
 */
package com.dalrotro.exam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalrotro.exam.R;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class RequestResultUtils {

    private Context context;

    @Inject
    public RequestResultUtils(Context context) {
        this.context = context;
    }

    /**
     * Known activeCode values. Only SUCCESS is compared in this class; the others identify
     * specific server conditions.
     */
    public final class ResultCode {
        /**
         * success
         */
        public static final int SUCCESS = 1;

        /**
         * 没有考级记录
         */
        public static final int NO_EXAM_MANAGER = 60003;

        /**
         * 没有广告栏内容
         */
        public static final int NO_BANNER = 20001;

        /**
         * 没有视频播放地址
         */
        public static final int NO_VIDEO_MANAGER = 80001;

        /**
         * token出错
         */
        public static final int TOKEN_ERROR = 10003;

        /**
         * token 过期
         */
        public static final int TOKEN_OVERDUE = 10004;
    }

    /**
     * 返回结果是否成功
     * @param response
     * @return
     */
    public boolean isOk(Object response){
        // getDeclaredField does not search superclasses, so activeCode must be declared on the
        // response's runtime class itself.
        boolean result = false;
        if (response == null) return result;

        Class<?> responseClass = response.getClass();

        try {
            Field activeCode = responseClass.getDeclaredField("activeCode");
            activeCode.setAccessible(true);

            // The field must hold an int or Integer for this cast; the value 1 is the only one
            // treated as success.
            int errorCode = (int) activeCode.get(response);
            if(errorCode == ResultCode.SUCCESS){
                result = true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取结果
     * @param response
     * @return 有误时返回错误信息
     */
    public String getResult(Object response){
        // Returns null on success, otherwise a message to show. Example: activeCode 10003 with an
        // empty activeInfo yields the server_error string, while a non-empty activeInfo is
        // returned as-is.
        String result = context.getResources().getString(R.string.server_error);
        if (response == null) return result;

        Class<?> responseClass = response.getClass();

        try {
            Field activeCode = responseClass.getDeclaredField("activeCode");
            activeCode.setAccessible(true);

            Field activeInfo = responseClass.getDeclaredField("activeInfo");
            activeInfo.setAccessible(true);

            int errorCode = (int) activeCode.get(response);
            String message = (String) activeInfo.get(response);
            if(errorCode == ResultCode.SUCCESS){
                result = null;
            }else {
                if (!TextUtils.isEmpty(message)) result = message;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return result;
    }
}
