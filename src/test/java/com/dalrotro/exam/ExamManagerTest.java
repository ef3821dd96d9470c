/*
 * Drives the exam management screen against the test server as a signed-in teacher, checking what
 * its rows show and what each tap starts or refuses. Server state is set up through raw API calls
 * (issue, finishExam, recordUploadVideo), and local state through VideoModel rows in the DAO
 * session and the "examHint" preference. Each test opens the activity, waits for the current pager
 * page's RecyclerView to list the expected titles, and then taps views inside a row found by its
 * title. Helpers share one rule: they read only the pager's current page and the RecyclerView's
 * attached children, which is why the tall-screen qualifier is needed.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.activity.ExamManagerActivity;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.ui.fragment.ExamManagerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Exam management and the row, paging and search rules under it. */
@RunWith(ServerTestRunner.class)
@Config(qualifiers = "h1000dp") // all four exam rows fit on screen, as on a tall phone
public class ExamManagerTest {

    /**
     * The four titles in the order the server lists them; waitRows compares lists, so both order
     * and count must match.
     */
    private static final String ZHANG = "张小明-钢琴3级";
    private static final String LI = "李华-钢琴5级";
    private static final String WANG = "王芳-小提琴4级";
    private static final String ZHAO = "赵雷-小提琴2级";

    /**
     * Set in setUp and reused by the raw API helpers; failedLoadMoreRollsBackThePage also writes
     * it back after swapping in a stale one.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        token = TestSupport.signIn("openid_demo_teacher");
    }

    @Test
    public void listsExamsPerMajorWithCountdownRefreshLoadMoreSearchAndEmptyView() throws Exception {
        ExamManagerActivity activity = open();
        List<String> tabs = new ArrayList<>();
        // Tab titles are collected in view-tree order under the indicator, so the expected list
        // fixes the tab order as well as the names.
        for (View title : views(activity.findViewById(R.id.indicator), ClipPagerTitleView.class)) {
            tabs.add(((TextView) title).getText().toString());
        }
        assertEquals(Arrays.asList("全部", "钢琴", "小提琴", "古筝"), tabs);
        waitRows(activity, ZHANG, LI, WANG, ZHAO);
        TextView hint = page(activity).getView().findViewById(R.id.tv_hint);
        assertEquals("请在考试剩余时间内完成视频录制", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // The row's remaining time ticks down while the screen is open.
        TextView date = row(activity, ZHANG).findViewById(R.id.tv_date);
        String before = date.getText().toString();
        // idleFor advances the looper clock by three seconds and runs the timers due in that span,
        // so the countdown text must have changed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(before, before.startsWith("剩余考试时间：119:"));
        assertNotEquals(before, date.getText().toString());

        // Pull down reloads page 1 (赵雷 has meanwhile used his attempt); pull up asks page 2, empty for four exams.
        finishExam(4, 1);
        View refresh = page(activity).getView().findViewById(R.id.refreshLayout);
        // A downward drag of 300 triggers refresh, and the wait ends only once the refetched page
        // shows the ZHAO row with no attempts left.
        drag(refresh, 300);
        TestSupport.waitFor("refresh", () -> "剩余0次".equals(
                ((TextView) row(activity, ZHAO).findViewById(R.id.tv_music_num)).getText().toString()));
        // Page 2 holds nothing for four exams, so once loading stops the rows must stay exactly as
        // they were, neither duplicated nor cleared.
        drag(refresh, -300);
        TestSupport.waitFor("load more", () -> !((SmartRefreshLayout) refresh).isLoading());
        TestSupport.idle(300);
        assertEquals(Arrays.asList(ZHANG, LI, WANG, ZHAO), rows(activity));

        tab(activity, "小提琴").performClick();
        waitRows(activity, WANG, ZHAO);

        EditText search = activity.findViewById(R.id.edt_search);
        // The keyword is padded with spaces and sent with the Enter key; only the WANG row may
        // remain, so the padding must not stop the match and the search stays within the 小提琴 tab.
        enter(search, " 王 ");
        waitRows(activity, WANG);
        // This search uses the keyboard's search action instead of Enter, so both triggers are
        // covered.
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the on-screen keyboard's search key
        TestSupport.waitFor("empty view", () -> page(activity).getView().findViewById(R.id.tv_empty_content) != null);
        TextView empty = page(activity).getView().findViewById(R.id.tv_empty_content);
        assertEquals("暂无考级信息，请先在线报名", empty.getText().toString());
        // With no rows the hint above the list is hidden.
        assertEquals(View.GONE, page(activity).getView().findViewById(R.id.tv_hint).getVisibility());

        // Clearing the box drops the keyword at once: the page lists its major again.
        activity.findViewById(R.id.iv_edt_delete).performClick();
        waitRows(activity, WANG, ZHAO);
        tab(activity, "全部").performClick();
        waitRows(activity, ZHANG, LI, WANG, ZHAO);
    }

    @Test
    public void rowActionsOpenExamAfterOneTimeHintAndOpenVideosAndDetail() throws Exception {
        // One local video of exam 1 in state 0 makes that row's video count read "1个".
        daoSession().insert(video(1, 0));
        ExamManagerActivity activity = open();
        waitRows(activity, ZHANG, LI, WANG, ZHAO);
        View zhang = row(activity, ZHANG);
        assertEquals("1个", ((TextView) zhang.findViewById(R.id.tv_video_num)).getText().toString());

        // Back on the hint starts nothing and the hint comes again; Continue starts the pieces exam.
        zhang.findViewById(R.id.ll_music).performClick();
        hintButton(activity, R.id.tv_cancel).performClick();
        TestSupport.idle(200);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Waits out the 500 ms per-view tap guard so that the second tap on ll_music is not
        // dropped.
        Thread.sleep(600);
        zhang.findViewById(R.id.ll_music).performClick();
        TextView content = hintDialog(activity).getDialog().findViewById(R.id.tv_content);
        assertEquals("开始考试后，请在24小时完成视频录制，否则本次考试作废！", content.getText().toString());
        hintButton(activity, R.id.tv_confirm).performClick();
        // With confirm, the hint dialog starts the pieces exam (is_song true, as assertExam checks
        // for false) and stores examHint as true.
        assertExam(shadowOf(activity).getNextStartedActivity(), false);
        assertEquals(true, XPreferencesUtils.get("examHint", false));

        // Once confirmed, the sight-play exam starts without the hint.
        zhang.findViewById(R.id.ll_sight).performClick();
        TestSupport.idle(200);
        // Once examHint is true, no fragment tagged "exam" appears and the sight-play exam starts
        // at once.
        assertNull(hintDialog(activity));
        assertExam(shadowOf(activity).getNextStartedActivity(), true);

        zhang.findViewById(R.id.ll_video).performClick();
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), videos.getComponent().getClassName());
        // exam_id and exam_song both come from the row's exam 1; the -1 default makes a missing
        // exam_song fail.
        assertEquals(1, videos.getIntExtra("exam_id", 0));
        assertEquals(1, videos.getIntExtra("exam_song", -1));

        zhang.findViewById(R.id.fl_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("报名信息", detail.getStringExtra("extra_title"));
        // The detail URL is the server base from the api_base_url system property followed by
        // "pages/apply".
        assertEquals(System.getProperty("api_base_url") + "pages/apply", detail.getStringExtra("extra_url"));
    }

    @Test
    public void rowRulesBlockUploadingExpiredAndUsedUpExamsAndHideDoneParts() throws Exception {
        // Server side: 赵雷 has used his one pieces attempt, 张小明 both sight-play attempts, 李华's pieces video is in.
        finishExam(4, 1);
        // Two finished sight-play attempts on exam 1 leave its sight count at 0; a single attempt
        // on exam 4 does the same for pieces.
        finishExam(1, 2);
        finishExam(1, 2);
        // Issues a pieces paper for exam 2 and then records its video against that paper;
        // activeCode 1 is the accepted answer.
        int record = issue(2, 1);
        assertEquals(1, TestSupport.api("recordUploadVideo?token=" + token + "&record_id=" + record
                + "&id=2&video_id=v1&cover_url=c&size=1&duration=1&video_url=u").get("activeCode").getAsInt());
        // Local side: 王芳's video is still uploading (state 2); 张小明's is uploaded (state 6).
        daoSession().insert(video(3, 2));
        daoSession().insert(video(1, 6));
        // With examHint already true no hint dialog comes between a tap and its result, so each
        // tap yields a toast or nothing.
        XPreferencesUtils.put("examHint", true);
        ExamManagerActivity activity = open();
        waitRows(activity, ZHANG, LI, WANG, ZHAO);

        View li = row(activity, LI);
        // INVISIBLE rather than GONE, so hidden parts keep their space and the row layout does not
        // shift.
        assertEquals(View.INVISIBLE, li.findViewById(R.id.ll_music).getVisibility());
        assertEquals(View.INVISIBLE, li.findViewById(R.id.ll_sight).getVisibility()); // no sight-play part
        assertEquals(View.INVISIBLE, li.findViewById(R.id.ll_video).getVisibility());
        assertEquals(View.VISIBLE, row(activity, WANG).findViewById(R.id.ll_video).getVisibility());

        assertToast(activity, ZHAO, R.id.ll_music, "曲目考试次数已用完");
        assertToast(activity, ZHANG, R.id.ll_sight, "视奏考试次数已用完");
        assertEquals("剩余0次", ((TextView) row(activity, ZHANG).findViewById(R.id.tv_sight_num)).getText().toString());
        assertToast(activity, WANG, R.id.ll_music, "考级视频上传中，考级已结束");

        // Past 张小明's and 王芳's deadlines (5 and 3 days): expiry blocks before counts, uploading before expiry.
        ShadowSystemClock.advanceBy(Duration.ofDays(5).plusMinutes(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本次考试已过期", ((TextView) row(activity, ZHANG).findViewById(R.id.tv_date)).getText().toString());
        assertToast(activity, ZHANG, R.id.ll_music, "本次考试已过期");
        assertToast(activity, WANG, R.id.ll_sight, "考级视频上传中，考级已结束");
        assertTrue(((TextView) row(activity, ZHAO).findViewById(R.id.tv_date)).getText().toString().startsWith("剩余考试时间："));
        // Every blocked tap only showed a toast, so no activity was queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedLoadMoreRollsBackThePage() throws Exception {
        ExamManagerActivity activity = open();
        waitRows(activity, ZHANG, LI, WANG, ZHAO);
        ExamManagerFragment fragment = page(activity);
        View refresh = fragment.getView().findViewById(R.id.refreshLayout);

        // A load-more the server refuses keeps page 1, so the next load-more asks page 2 again.
        XPreferencesUtils.putToken("stale");
        drag(refresh, -300);
        TestSupport.waitFor("refusal", () -> "登录已失效，请重新登录".equals(TestSupport.lastToast()));
        assertEquals(1, pageNumber(fragment));
        assertEquals(Arrays.asList(ZHANG, LI, WANG, ZHAO), rows(activity));

        XPreferencesUtils.putToken(token);
        drag(refresh, -300);
        TestSupport.idle(1000);
        // With the real token restored, the retry asks for page 2 and succeeds, even though that
        // page is empty and the rows stay unchanged.
        assertEquals(2, pageNumber(fragment));
        assertEquals(Arrays.asList(ZHANG, LI, WANG, ZHAO), rows(activity));
    }

    private ExamManagerActivity open() {
        // IndexFragment starts the screen with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamManagerActivity.class);
        return Robolectric.buildActivity(ExamManagerActivity.class, intent).setup().get();
    }

    /**
     * Asks the adapter for the item at the pager's current position; its getView() can be null
     * before the page is created, which rows() guards against.
     */
    private static ExamManagerFragment page(ExamManagerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return (ExamManagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Gathers every TextView with id tv_title in depth-first order under rv, so the result follows
     * the attached rows top to bottom and gives an empty list while the page has no view.
     */
    private static List<String> rows(ExamManagerActivity activity) {
        List<String> titles = new ArrayList<>();
        View view = page(activity).getView();
        if (view != null) {
            for (View title : views(view.findViewById(R.id.rv), TextView.class)) {
                if (title.getId() == R.id.tv_title) {
                    titles.add(((TextView) title).getText().toString());
                }
            }
        }
        return titles;
    }

    private static void waitRows(ExamManagerActivity activity, String... titles) throws InterruptedException {
        // The message is built once, before waiting, so a failure shows the rows present when the
        // wait began, not when it gave up.
        TestSupport.waitFor(Arrays.toString(titles) + ", shown " + rows(activity),
                () -> rows(activity).equals(Arrays.asList(titles)));
    }

    /**
     * Only attached children are searched, so a row scrolled off screen fails here with "no row"
     * even if the adapter holds it.
     */
    private static View row(ExamManagerActivity activity, String title) {
        RecyclerView rv = page(activity).getView().findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && tv.getText().toString().equals(title)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static View tab(ExamManagerActivity activity, String title) {
        for (View view : views(activity.findViewById(R.id.indicator), ClipPagerTitleView.class)) {
            if (((TextView) view).getText().toString().equals(title)) {
                return view;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Pre-order walk that includes the root itself when it matches and recurses into every
     * ViewGroup child, so nested matches are kept.
     */
    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A finger drag on the pull layout: positive down (refresh), negative up (load more). */
    private static void drag(View layout, float dy) {
        // All four events share one down time and are 10 ms apart. For a 1000-pixel-high layout
        // and dy 300, the finger goes down at y 500, moves to 650 and then 800, and lifts at 800.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Types the text and presses the Enter key (down and up), as a hardware keyboard does. */
    private static void enter(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static DialogFragment hintDialog(ExamManagerActivity activity) throws InterruptedException {
        // The idle lets a dialog shown by the previous tap commit first; the result is null when
        // no fragment has the tag "exam".
        TestSupport.idle(200);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exam");
    }

    private static View hintButton(ExamManagerActivity activity, int id) throws InterruptedException {
        return hintDialog(activity).getDialog().findViewById(id);
    }

    private static void assertExam(Intent intent, boolean sightPlay) {
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_record", false));
        // The default is the opposite of the expected value, so an intent without is_song fails
        // either way.
        assertEquals(sightPlay, intent.getBooleanExtra("is_song", !sightPlay));
        assertEquals(1, intent.getIntExtra("exam_song", 0));
        assertEquals(1, ((ExamManagerVo) intent.getSerializableExtra("exam_vo")).getId());
    }

    private static void assertToast(ExamManagerActivity activity, String title, int action, String toast)
            throws InterruptedException {
        // The pause lets every call tap the same view again, whatever the previous call tapped.
        Thread.sleep(600); // one tap per view per 500 ms
        row(activity, title).findViewById(action).performClick();
        TestSupport.idle(100);
        assertEquals(title, toast, TestSupport.lastToast());
    }

    private static int pageNumber(ExamManagerFragment fragment) throws Exception {
        // Reflection reads the fragment's private page counter, which has no getter.
        java.lang.reflect.Field page = ExamManagerFragment.class.getDeclaredField("page");
        page.setAccessible(true);
        return page.getInt(fragment);
    }

    /** Issues an exam paper on the server (type 1 pieces, 2 sight-play), its examination id. */
    private int issue(int examId, int type) throws Exception {
        // Each call creates a new paper on the server and returns its examination_id from the
        // response's data object.
        return TestSupport.api("recordData?token=" + token + "&id=" + examId + "&type=" + type)
                .getAsJsonObject("data").get("examination_id").getAsInt();
    }

    /** Records one finished attempt on the server, as ExamActivity's recordEndExam does. */
    private void finishExam(int examId, int type) throws Exception {
        // Issuing a fresh paper and ending it at once consumes exactly one attempt of that type,
        // so calling this twice uses two.
        TestSupport.api("recordEndExam?token=" + token + "&examination_id=" + issue(examId, type) + "&id=" + examId);
    }

    private static DaoSession daoSession() {
        return MyApplication.getAppComponent().daoSession();
    }

    /**
     * A local video record with a fixed uid and cate 1; only examId and state vary between tests,
     * state 2 meaning still uploading and 6 uploaded.
     */
    private static VideoModel video(int examId, int state) {
        VideoModel model = new VideoModel();
        model.setUid(1001);
        model.setExamId(examId);
        model.setState(state);
        model.setCate(1);
        return model;
    }
}
