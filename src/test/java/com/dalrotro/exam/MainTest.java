/*
 * Robolectric tests of MainActivity for a user signed in as the demo teacher. They cover the
 * permissions asked on start, the update dialog driven by the saved config's versionAndroid,
 * switching among three page fragments, and the sign-out path when the server rejects the token.
 * Fragments are found by tag: "updateApp" for the dialog, and each page's full class name for the
 * tabs.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.ui.fragment.ContactFragment;
import com.dalrotro.exam.ui.fragment.IndexFragment;
import com.dalrotro.exam.ui.fragment.PersonalFragment;
import com.dalrotro.exam.utils.XPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(ServerTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Each test opens the main screen already signed in, with a saved token and config.
        TestSupport.signIn("openid_demo_teacher");
    }

    /** The welcome and login screens start it with no extras. */
    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSwitchPagesAndPermissionsAreAsked() throws Exception {
        MainActivity main = openMain();
        // Robolectric records the last permission request; the main screen asks for all four
        // permissions in one request, in this order.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // versionAndroid "1" equals the app's versionCode: no update dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("updateApp"));

        Class<?>[] pages = {IndexFragment.class, ContactFragment.class, PersonalFragment.class};
        // Tabs are shown in the order 1, 2, 0, so each tab is shown once and the last step goes
        // back to the first tab. Each page must be hidden exactly when its index differs from the
        // shown tab. For example, after tab 2, Index and Contact are hidden and Personal is not.
        for (int shown : new int[]{1, 2, 0}) {
            tapTab(main, shown);
            for (int i = 0; i < pages.length; i++) {
                assertEquals(pages[i].getSimpleName() + " after tab " + shown, i != shown,
                        main.getSupportFragmentManager().findFragmentByTag(pages[i].getName()).isHidden());
            }
        }
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        ConfigVo config = XPreferencesUtils.getConfig();
        // "2" is above the app's versionCode of 1, so the server's version counts as newer.
        config.setVersionAndroid("2");
        // Saved before openMain, because the version check runs while the activity starts.
        XPreferencesUtils.putConfig(config);
        MainActivity main = openMain();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateApp");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("检测到新版本，请前往公众号下载最新版本", text(dialog, R.id.tv_content));
        assertEquals("知道了", text(dialog, R.id.tv_confirm));
        // With the cancel button gone, the update dialog can't be declined.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_cancel).getVisibility());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The fragment is removed by a posted transaction; idling the main looper runs it before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("updateApp"));
    }

    @Test
    public void tokenErrorClosesAllScreensAndOpensLogin() throws Exception {
        MainActivity main = openMain();
        // Lets the main screen's start-up requests finish before the token is swapped, so they
        // don't run with the expired one.
        TestSupport.idle(500);
        // A second screen is opened on top, so the test shows that the token error closes every
        // open screen and not just the main one.
        AppWebViewActivity page = Robolectric.buildActivity(AppWebViewActivity.class,
                new Intent(main, AppWebViewActivity.class)
                        .putExtra("extra_title", "关于我们")
                        .putExtra("extra_url", XPreferencesUtils.getConfig().getAboutUs())).setup().get();
        // The server no longer knows the saved token: any account call through the app answers 10003.
        XPreferencesUtils.putToken("expired");
        // The test expects the 10003 answer handled here to clear the token and user, finish both
        // screens and start login.
        MyApplication.getAppComponent().userApi().getUserInfo(result -> { }, new ErrorConsumer());
        TestSupport.waitFor("main closed", main::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("", XPreferencesUtils.getToken());
        assertNull(XPreferencesUtils.getUserInfo());
        TestSupport.follow(main, LoginActivity.class);
    }

    private static String text(DialogFragment dialog, int id) {
        // The view is looked up in the dialog's own window, because the dialog's views don't
        // belong to the activity's layout.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** Taps a tab view of the main screen's CommonTabLayout as a user would. */
    private static void tapTab(MainActivity main, int position) {
        // The tab views are the direct children of the tabLayout view; the test expects exactly
        // three.
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(position).performClick();
        // Runs the posted fragment transaction, so hidden states are current when the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
