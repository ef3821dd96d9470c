/*
 * Gson target for the common response envelope, holding a code, its message and an optional
 * refreshed token. PermissionsInterceptor reads only the code and the token, and a missing
 * activeCode leaves it at 0.
 */
package com.dalrotro.exam.http;

public class ResponseNoData {

    /**
     * 错误码
     */
    private int activeCode;
    /**
     * 错误信息
     */
    private String activeInfo;

    private String token;

    public int getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }

    public String getActiveInfo() {
        return activeInfo;
    }

    public void setActiveInfo(String activeInfo) {
        this.activeInfo = activeInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
