package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.utils.AppManager;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: clearing the statics that outlive one test (Robolectric keeps loaded classes between tests),
 * running the main looper while real network answers arrive, signing in through the server stand-in, following
 * started screens.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Call first in each test's @Before: a process-fresh app, as a device starts it. */
    public static void reset() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AppManager.class, "activityStack", new Stack<>());
        setStatic(UploadVideoManager.class, "uploadVideoManager", null);
        setStatic(UploadVideoManager.class, "mSignature", null);
        setStatic(UploadVideoManager.class, "mVideoPublish", null);
        setStatic(UploadVideoManager.class, "list", new ArrayList<>());
        setStatic(UploadVideoManager.class, "videoUploadListener", null);
        setStatic(UploadVideoManager.class, "uploadVideo", null);
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper (timers, posted work, network answers) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for about that much real and looper time, so pending network answers land. */
    public static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's latest toast (ToastUtils shows it in view_toast's tv_text), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString();
    }

    /** Opens the screen the activity started, as a device would, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** GET on the server stand-in (api_base_url), the answer's JSON envelope. */
    public static JsonObject api(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("api_base_url") + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Signs in as the WeChat account with that openid and stores config, token and user as the app does. */
    public static String signIn(String openid) throws Exception {
        Gson gson = new Gson();
        XPreferencesUtils.putConfig(gson.fromJson(api("getConfig").get("data"), ConfigVo.class));
        JsonObject login = api("weixinLogin?openid=" + openid + "&access_token=t");
        String token = login.get("token").getAsString();
        XPreferencesUtils.putToken(token);
        XPreferencesUtils.putUserInfo(gson.fromJson(login.get("data"), UserInfoVo.class));
        return token;
    }
}
