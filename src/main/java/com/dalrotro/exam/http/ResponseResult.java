package com.dalrotro.exam.http;

/**
 * Answer envelope with data. The fields are declared here, not inherited from ResponseNoData,
 * because RequestResultUtils.isOk looks up activeCode with getDeclaredField.
 */
public class ResponseResult<T> {

    /**
     * 错误码
     */
    private int activeCode;
    /**
     * 错误信息
     */
    private String activeInfo;

    private String token;

    private T data;

    public int getActiveCode() {
        return activeCode;
    }

    public String getActiveInfo() {
        return activeInfo;
    }

    public String getToken() {
        return token;
    }

    public T getData() {
        return data;
    }
}
