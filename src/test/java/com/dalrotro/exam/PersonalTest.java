/*
 * Tests the me tab of the main screen for two accounts, and the QR poster screen it opens. openMe
 * signs in, saves a stale user named "旧", opens the main screen on its third tab and waits until
 * the profile shows the server's name, so each test starts from a refreshed profile. main and me
 * keep the activity and the tab's root view for the checks and for text. Native graphics mode
 * gives real bitmaps, which the JPEG check reads back with ImageIO.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.ui.activity.QrcodeActivity;
import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.ui.fragment.PersonalFragment;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The me page (PersonalFragment) and the QR poster (QrcodeActivity opened from it). */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    /**
     * The main screen opened by openMe; started intents are read from its shadow.
     */
    private MainActivity main;
    /**
     * Root view of the PersonalFragment; text and the row clicks look views up under it.
     */
    private View me;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void examSiteSeesProfileAndOpensEachRow() throws Exception {
        openMe("openid_demo_teacher", "星光琴行");
        assertEquals("考点", text(R.id.tv_org));
        assertEquals("考点资料", text(R.id.tv_info));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_qrcode).getVisibility());
        // The uid comes from the refreshed user saved to preferences, not from the stale one.
        assertEquals(1001, XPreferencesUtils.getUserInfo().getUid());

        me.findViewById(R.id.ll_about).performClick();
        // The about row opens the web page with the config's about-us URL.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra(AppWebViewActivity.EXTRA_TITLE));
        assertEquals(XPreferencesUtils.getConfig().getAboutUs(), about.getStringExtra(AppWebViewActivity.EXTRA_URL));
        me.findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.ll_qrcode).performClick();
        // follow returns the started QrcodeActivity; its QRCODE extra is the poster URL, whose
        // file name carries uid 1001.
        assertTrue(TestSupport.follow(main, QrcodeActivity.class).getIntent()
                .getStringExtra(QrcodeActivity.QRCODE).endsWith("img/poster-1001.png"));
    }

    @Test
    public void candidateSeesNoQrRow() throws Exception {
        // This account's profile is a candidate: the labels differ and the QR row is hidden.
        openMe("openid_other_org", "明月艺术学校");
        assertEquals("考生", text(R.id.tv_org));
        assertEquals("考生资料", text(R.id.tv_info));
        assertEquals(View.GONE, me.findViewById(R.id.ll_qrcode).getVisibility());
    }

    @Test
    public void posterArrivesThenSaveWritesJpegIntoDcim() throws Exception {
        openMe("openid_demo_teacher", "星光琴行");
        me.findViewById(R.id.ll_qrcode).performClick();
        QrcodeActivity qr = TestSupport.follow(main, QrcodeActivity.class);
        View save = qr.findViewById(R.id.tv_save);
        // The DCIM folder under external storage, where the saved poster is expected.
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The save button appears only once the poster has loaded.
        TestSupport.waitFor("poster", () -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        assertEquals("保存成功", TestSupport.lastToast());
        File[] saved = jpegs(dcim);
        // One save writes exactly one .jpg file.
        assertEquals(1, saved.length);
        // A JPEG of the poster (the server draws 160x160 posters).
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Every JPEG file starts with the SOI marker bytes FF D8.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals(160, ImageIO.read(saved[0]).getWidth());
        // The first broadcast asks the media scanner to index the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(qr).getBroadcastIntents().get(0).getAction());
    }

    /** Signs in, leaves a stale saved user, opens the main screen and its "me" tab, waits for getMember. */
    private void openMe(String openid, String name) throws Exception {
        TestSupport.signIn(openid);
        // A stale name lets the wait below prove that the shown name came from the server and not
        // from preferences.
        XPreferencesUtils.putUserInfo(new Gson().fromJson("{\"name\":\"旧\",\"type\":1}", UserInfoVo.class));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        me = main.findFragment(PersonalFragment.class).getView();
        // getMember answers asynchronously, so the test waits until the name view shows the
        // expected name.
        TestSupport.waitFor("member", () -> name.equals(text(R.id.tv_name)));
        assertEquals(name, XPreferencesUtils.getUserInfo().getName());
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private static File[] jpegs(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        // listFiles returns null when the folder doesn't exist or can't be read; an empty array
        // keeps the length check meaningful.
        return files == null ? new File[0] : files;
    }
}
