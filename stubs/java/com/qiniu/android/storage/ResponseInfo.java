// Stand-in for the Qiniu Android SDK: how the storage service answered an upload.
package com.qiniu.android.storage;

public class ResponseInfo {
    // The status when no HTTP answer came.
    public static final int NETWORK_ERROR = -1;

    public final int statusCode;
    public final String error;

    ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status: " + statusCode + ", error: " + error + "}";
    }
}
