package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.utils.FileUtils;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.RxCountDown;
import com.dalrotro.exam.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The helpers the app offers as public calls. */
@RunWith(ServerTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersKeepTheirRules() throws Exception {
        TestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();

        // Toasts: empty text shows nothing, other threads are served on the main one, a new toast cancels the last.
        ToastUtils.showToast("");
        assertNull(ShadowToast.getLatestToast());
        Thread worker = new Thread(() -> ToastUtils.showToast("一"));
        worker.start();
        worker.join();
        TestSupport.idle(50);
        Toast first = ShadowToast.getLatestToast();
        assertEquals("一", TestSupport.lastToast());
        ToastUtils.showToast(R.string.server_error);
        assertEquals("服务器异常，请稍后重试", TestSupport.lastToast());
        assertTrue(shadowOf(first).isCancelled());

        // The count runs 0..n once a second; a negative length gives just 0.
        assertEquals("[0, 1]", count(1));
        assertEquals("[0]", count(-3));

        // Text files: a write replaces the old content; failures give false / null.
        File dir = app.getFilesDir();
        assertTrue(FileUtils.writeTxtToFile("a much longer old text", dir.getPath(), "t.txt"));
        assertTrue(FileUtils.writeTxtToFile("new", dir.getPath(), "t.txt"));
        assertEquals("new", FileUtils.readFileToString(new File(dir, "t.txt")));
        assertFalse(FileUtils.writeTxtToFile("x", new File(dir, "none").getPath(), "t.txt"));
        assertNull(FileUtils.readFileToString(new File(dir, "none.txt")));
        assertEquals(app.getExternalCacheDir().getPath(), FileUtils.getDiskCachePath(app));

        // A round image that cannot be loaded shows the error picture.
        ImageView image = new ImageView(app);
        image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        GlideUtil.loadRoundImage(app, image, System.getProperty("api_base_url") + "img/none.gif", 8);
        TestSupport.waitFor("error image", () -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.ic_image_load_error);

        // Installed apps and the market page.
        assertTrue(SettingActivity.isAvilible(app, app.getPackageName()));
        assertFalse(SettingActivity.isAvilible(app, "com.tencent.mm"));
        SettingActivity.launchAppDetail(app, "", "com.market");
        assertNull(shadowOf(app).getNextStartedActivity());
        SettingActivity.launchAppDetail(app, "com.dalrotro.exam", "com.market");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalrotro.exam", market.getDataString());
        assertEquals("com.market", market.getPackage());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SettingActivity.launchAppDetail(app, "com.dalrotro.exam", null);
        assertNull(shadowOf(app).getNextStartedActivity().getPackage());
    }

    /** The values a count delivers on the main thread, once it completes. */
    private static String count(int time) throws Exception {
        List<Long> ticks = new ArrayList<>();
        boolean[] done = {false};
        RxCountDown.countdown(time).subscribe(ticks::add, e -> { }, () -> done[0] = true);
        TestSupport.waitFor("count", () -> done[0]);
        return ticks.toString();
    }
}
