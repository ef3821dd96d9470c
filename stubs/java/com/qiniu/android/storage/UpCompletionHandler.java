// Stand-in for the Qiniu Android SDK: told, on the main thread, how an upload ended.
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
