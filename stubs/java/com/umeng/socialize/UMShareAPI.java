// Stand-in for the Umeng social SDK: WeChat sign-in. No WeChat app is there to ask, so the user is taken to have
// agreed at once: the identity is the openid of the setting wechat_openid, with a fresh access token each time.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    // The action code that onComplete reports for a user-info request.
    public static final int ACTION_INFO = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", System.getProperty("wechat_openid", "openid_demo_teacher"));
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        handler.post(() -> listener.onComplete(platform, ACTION_INFO, data));
    }
}
