/*
 * Checks SettingActivity after signing in through the test server. The first test fills the app
 * cache and the recordings folder, then clears both through the confirmation dialog. It also saves
 * the Wi-Fi upload preference, opens the agreement and privacy pages with the config's addresses,
 * and logs out, finishing every open screen. The second test compares the config's versionAndroid
 * with the app's version code: a toast when they match, a one-button dialog when the config's is
 * higher. The helpers read TextView text by id from either the activity or a tagged
 * DialogFragment.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The settings screen. */
@RunWith(ServerTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        // Reset first, then sign in: the saved config supplies the page addresses and the version
        // compared later.
        TestSupport.reset();
        TestSupport.signIn("openid_demo_teacher");
    }

    @Test
    public void cacheClearWifiPagesAndLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cache counts both places: 2048 bytes in the cache dir plus 3072 in the recordings
        // folder make 5120 bytes, which shows as 5.00KB.
        File cached = write(new File(app.getCacheDir(), "img/a.bin"), 2048);
        File recorded = write(new File(app.getExternalFilesDir(null), "TXUGC/1.mp4"), 3072);
        DaoSession dao = MyApplication.getAppComponent().daoSession();
        // A DAO row pointing at the recorded file, so clearing the cache must also remove stored
        // rows.
        dao.insert(new VideoModel(null, 1001, 1, 1, "张小明", "钢琴", 1, 3, 0, recorded.getPath(), "", 5, 3072, 1, 0, 1, 0));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("5.00KB", text(setting, R.id.tv_cache_size));
        assertEquals("1.0.0", text(setting, R.id.tv_version));

        setting.findViewById(R.id.rl_clear_cache).performClick();
        // Gives the clear_cache dialog time to show before it is looked up.
        TestSupport.idle(100);
        DialogFragment dialog = dialog(setting, "clear_cache");
        assertEquals("清除缓存会删除录制好的视频，若没完成上传视频，请谨慎操作！", text(dialog, R.id.tv_content));
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle(100);
        // Both the cache file and the recording are deleted.
        assertFalse(cached.exists() || recorded.exists());
        // The TXUGC folder itself survives, so later recordings still have somewhere to go.
        assertTrue(recorded.getParentFile().isDirectory());
        // The video rows are emptied along with the files.
        assertEquals(0, dao.getVideoModelDao().count());
        assertEquals("已清空缓存", TestSupport.lastToast());
        assertEquals("0.00KB", text(setting, R.id.tv_cache_size));

        CheckBox wifi = setting.findViewById(R.id.checkbox_wifi);
        assertFalse(wifi.isChecked());
        // A single click toggles the box and saves the preference at once, with no other step.
        wifi.performClick();
        assertTrue(XPreferencesUtils.getWifiUpload());
        // A fresh screen shows the saved value, so the box's state comes from the preference and
        // not from the old instance.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_wifi)).isChecked());

        ConfigVo config = XPreferencesUtils.getConfig();
        setting.findViewById(R.id.tv_user_agreement).performClick();
        assertPage(shadowOf(setting).getNextStartedActivity(), "用户协议", config.getUserServiceAgreement());
        setting.findViewById(R.id.tv_privacy_policy).performClick();
        AppWebViewActivity policy = TestSupport.follow(setting, AppWebViewActivity.class);
        assertPage(policy.getIntent(), "隐私政策", config.getPrivacyServicePolicy());

        // Logout: signed-in data gone, every screen closed, login opened.
        setting.findViewById(R.id.tv_exit).performClick();
        // Logout leaves an empty token, not null.
        assertEquals("", XPreferencesUtils.getToken());
        assertNull(XPreferencesUtils.getUserInfo());
        assertTrue(setting.isFinishing() && again.isFinishing() && policy.isFinishing());
        // The login screen must be the next activity started from settings.
        TestSupport.follow(setting, LoginActivity.class);
    }

    @Test
    public void versionCheckToastsWhenCurrentElseOffersOneButtonDialog() throws Exception {
        // The config's versionAndroid is 1, the app's version code too.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_version).performClick();
        TestSupport.idle(100);
        // Versions equal (1 and 1): only the toast appears, and no dialog is added.
        assertEquals("已经是最新版本", TestSupport.lastToast());
        assertNull(setting.getSupportFragmentManager().findFragmentByTag("updateApp"));

        ConfigVo config = XPreferencesUtils.getConfig();
        // "2" is higher than the app's version code 1, which makes the check offer an update.
        config.setVersionAndroid("2");
        XPreferencesUtils.putConfig(config);
        // A new screen is built after the config change; the checks run on this instance.
        SettingActivity newer = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View version = newer.findViewById(R.id.rl_version);
        version.performClick();
        TestSupport.idle(100);
        DialogFragment dialog = dialog(newer, "updateApp");
        // Two passes: the first checks the dialog from the first tap, the second checks it after a
        // repeat tap while it shows.
        for (int tap = 0; tap < 2; tap++) {
            assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
            assertEquals("检测到新版本，请前往公众号下载最新版本", text(dialog, R.id.tv_content));
            assertEquals("知道了", text(dialog, R.id.tv_confirm));
            assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_cancel).getVisibility());
            // A second tap while it shows brings the same dialog up again instead of failing on it.
            Thread.sleep(600);
            version.performClick();
            TestSupport.idle(100);
        }
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle(100);
        // Confirming dismisses the dialog and removes the fragment.
        assertFalse(dialog.isAdded());
    }

    /**
     * Creates the parent folders and writes size zero bytes, so the file's length is exactly size.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Null when no fragment has that tag; callers use it only after the dialog was opened.
     */
    private static DialogFragment dialog(SettingActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Checks a started page intent: the web view class plus the title and URL extras.
     */
    private static void assertPage(Intent intent, String title, String url) {
        assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(AppWebViewActivity.EXTRA_TITLE));
        assertEquals(url, intent.getStringExtra(AppWebViewActivity.EXTRA_URL));
    }
}
