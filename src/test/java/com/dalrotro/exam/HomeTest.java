/*
 * Checks the home page and the service page inside MainActivity against the test server as a
 * signed-in teacher. Each test finds its fragment by its class-name tag, waits for the server
 * content to appear, then taps entries and reads the intents the activity queued. A stale saved
 * user is stored first, so the exam and video badges can only come from a fresh server fetch, both
 * when the page opens and again after the activity passes through stop and restart.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ChooseMajorActivity;
import com.dalrotro.exam.ui.activity.ExamManagerActivity;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.fragment.ContactFragment;
import com.dalrotro.exam.ui.fragment.IndexFragment;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home page (IndexFragment) and the service page (ContactFragment), both inside MainActivity. */
@RunWith(ServerTestRunner.class)
public class HomeTest {

    /**
     * Used for the raw API calls that publish a video behind the screen's back.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The saved user is overwritten after sign-in, so the badges cannot come from the sign-in
        // answer.
        token = TestSupport.signIn("openid_demo_teacher");
        // A stale saved user with no counts: the badges must come from getMember.
        XPreferencesUtils.putUserInfo(new Gson().fromJson("{\"name\":\"旧\",\"type\":1}", UserInfoVo.class));
    }

    @Test
    public void homeShowsServerContentAndOpensEachEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, IndexFragment.class).getView();
        // The banner's first child is its ViewPager; counting its children shows when both banner
        // pages are built.
        ViewGroup pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        RecyclerView videos = home.findViewById(R.id.rv_video);
        TextView examNum = home.findViewById(R.id.tv_exam_num);
        TextView videoNum = home.findViewById(R.id.tv_video_num);
        // A visible exam badge means the member counts arrived; the banner and video rows must
        // also show two items each.
        TestSupport.waitFor("banner, videos and badges", () -> pager.getChildCount() == 2
                && videos.getChildCount() == 2 && examNum.getVisibility() == View.VISIBLE);
        assertEquals("4", examNum.getText().toString());
        // A zero video count hides the badge rather than showing 0.
        assertEquals(View.GONE, videoNum.getVisibility());

        // The second banner page opens the second banner's page.
        pager.getChildAt(1).performClick();
        assertPage(next(main), "视频录制指南", "pages/capture");
        // The second recommended video opens the player with that video's media and cover URLs.
        videos.getChildAt(1).performClick();
        Intent play = next(main);
        assertEquals(VodPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra(VodPlayActivity.PLAY_URL).endsWith("media/recommend-2.mp4"));
        assertTrue(play.getStringExtra(VodPlayActivity.COVER_URL).endsWith("img/cover-2.png"));

        // Each pair is a view id and the activity its tap must start; next() pops one intent per
        // tap, so an extra or missing start fails the following check.
        Object[][] entries = {{R.id.ll_simulate, ChooseMajorActivity.class},
                {R.id.rl_exam_manager, ExamManagerActivity.class}, {R.id.rl_video_manager, VideoManagerActivity.class}};
        for (Object[] entry : entries) {
            home.findViewById((int) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), next(main).getComponent().getClassName());
        }
        home.findViewById(R.id.ll_step1).performClick();
        assertPage(next(main), "在线报名", "pages/grading");
        home.findViewById(R.id.ll_step2).performClick();
        assertPage(next(main), "录制视频", "pages/capture");
        home.findViewById(R.id.ll_step3).performClick();
        // The third step is read from the AppWebViewActivity returned by TestSupport.follow,
        // through its intent, instead of from next().
        assertPage(TestSupport.follow(main, AppWebViewActivity.class).getIntent(), "成绩查询", "pages/upload");
    }

    @Test
    public void badgesAreFetchedAgainOnEveryReturnToHome() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = fragment(controller.get(), IndexFragment.class).getView();
        TextView videoNum = home.findViewById(R.id.tv_video_num);
        TestSupport.waitFor("exam badge", () -> "4".equals(
                ((TextView) home.findViewById(R.id.tv_exam_num)).getText().toString()));
        assertEquals(View.GONE, videoNum.getVisibility());

        // A video of exam 1 gets published meanwhile (on the server, as the upload does).
        int record = TestSupport.api("recordData?token=" + token + "&id=1&type=1").getAsJsonObject("data")
                .get("examination_id").getAsInt();
        assertEquals(1, TestSupport.api("recordUploadVideo?token=" + token + "&record_id=" + record
                + "&id=1&video_id=9&video_url=u&cover_url=c&size=1&duration=1").get("activeCode").getAsInt());

        // Stopping and resuming again is the only trigger here, so the video badge appears only if
        // the page fetches the counts again on return.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitFor("video badge", () -> videoNum.getVisibility() == View.VISIBLE);
        assertEquals("1", videoNum.getText().toString());
    }

    @Test
    public void serviceTabLoadsTheConsultationPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment contact = fragment(main, ContactFragment.class);
        assertTrue(contact.isHidden());
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        TestSupport.idle(200);
        assertFalse(contact.isHidden());
        assertEquals("客服", ((TextView) contact.getView().findViewById(R.id.title)).getText().toString());
        WebView web = contact.getView().findViewById(R.id.webView);
        // The web view must have loaded the consultation URL from the stored config.
        assertEquals(XPreferencesUtils.getConfig().getExaminationConsultation(), shadowOf(web).getLastLoadedUrl());
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // MainActivity's fragments are found by their class name as tag; the result is null if
        // none was added under it.
        return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity once, or null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void assertPage(Intent intent, String title, String urlEnd) {
        // Only the URL's end is checked, so any server base passes.
        assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(AppWebViewActivity.EXTRA_TITLE));
        assertTrue(intent.getStringExtra(AppWebViewActivity.EXTRA_URL).endsWith(urlEnd));
    }
}
