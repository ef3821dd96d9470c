/*
 * Tests ChooseMajorActivity's major picker and ExamActivity in mock mode: the camera choice
 * dialog, the paper loaded from the server, the hint steps driven by main-looper timers, sound
 * playback, the exam timer, finishing and giving up. forward advances the main looper's clock to
 * fire timers. tap clicks, idles and then sleeps in real time past the click throttle. A create
 * listener collects every ShadowMediaPlayer the app makes into players, and playing asks whether
 * any of them has started a given source. sound registers 3000 ms media info for a source, so the
 * shadow player can take it.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalrotro.exam.ui.activity.ChooseMajorActivity;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.dialog.SelectCameraDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Choosing the major of a mock exam, and running the mock exam in ExamActivity. */
@RunWith(ServerTestRunner.class)
public class MockExamTest {

    /**
     * JUnit makes a new test object for each test method, so this list holds only the players of
     * the current test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("openid_demo_teacher");
        // Registered before any activity opens, so no player the app creates is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void choosingMajorStartsExamWithItsId() throws Exception {
        ChooseMajorActivity activity = Robolectric.buildActivity(ChooseMajorActivity.class).setup().get();
        // Start with no major picked is refused with a toast, and no activity starts.
        tap(activity.findViewById(R.id.tv_start));
        assertEquals("请选择专业", TestSupport.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity.findViewById(R.id.ll_choose_major));
        // The major picker is the latest dialog; its decor view is searched for the wheel and for
        // the confirm button.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(picker, NumberPicker.class);
        assertArrayEquals(new String[]{"钢琴", "小提琴", "古筝"}, wheel.getDisplayedValues());
        // Index 1 selects the second displayed major; the intent check below expects it to map to
        // major id 2.
        wheel.setValue(1);
        clickText(picker, "确定");
        assertEquals("小提琴", text(activity, R.id.tv_major));

        tap(activity.findViewById(R.id.tv_start));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 is not a valid id here, so a missing extra fails the check instead of
        // matching.
        assertEquals(2, next.getIntExtra(ExamActivity.MAJOR_ID, 0));
    }

    @Test
    public void mockExamRunsCameraChoiceStepTimersSoundAndFinishes() throws Exception {
        // Registers the exam-start sound, addressed by the package's android.resource URI and raw
        // resource id, so the shadow player can play it and playing can find it later.
        DataSource examStart =
                sound(DataSource.toDataSource("android.resource://com.dalrotro.exam/" + R.raw.exam_start));
        // Opening an exam first shows the camera selection dialog tagged "selectCamera".
        ExamActivity exam = openMock(1);
        SelectCameraDialog camera =
                (SelectCameraDialog) exam.getSupportFragmentManager().findFragmentByTag("selectCamera");
        View dialog = camera.getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.ll_camera_pre).performClick();
        // iconOf reads the resource id that each check box icon was created from. Tapping the
        // front camera row checks it and leaves the rear unchecked; tapping the rear row then
        // checks the rear.
        assertEquals(R.mipmap.ic_check_box_checked, iconOf(dialog, R.id.iv_camera_pre));
        assertEquals(R.mipmap.ic_check_box_unchecked, iconOf(dialog, R.id.iv_camera_rear));
        dialog.findViewById(R.id.ll_camera_rear).performClick();
        assertEquals(R.mipmap.ic_check_box_checked, iconOf(dialog, R.id.iv_camera_rear));
        dialog.findViewById(R.id.tv_ok).performClick();
        // Lets the dialog's dismissal run before the check that it is no longer added.
        TestSupport.idle(100);
        assertFalse(camera.isAdded());

        // The paper comes from the server, so the test waits until its first subject's text is
        // shown.
        TestSupport.waitFor("mock paper", () -> "音阶与琶音".equals(text(exam, R.id.tv_music_1)));
        assertEquals("考试时长：30分00秒", text(exam, R.id.tv_duration));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_change).getVisibility());

        // The first tap shows the preparing hint. The second starts the 5 s front-face recording
        // and hides the next button until the timer moves on.
        tap(exam.findViewById(R.id.tv_next));
        assertEquals("准备摄录考生正面像", text(exam, R.id.tv_hint));
        tap(exam.findViewById(R.id.tv_next));
        assertEquals("请摄录考生正面像5秒钟", text(exam, R.id.tv_hint));
        assertEquals(View.GONE, exam.findViewById(R.id.tv_next).getVisibility());
        // 6500 ms covers the 5 s recording step with a margin; the next 11000 ms carry the run
        // through the positioning step into the exam.
        forward(6500);
        assertEquals("请考生就演奏位", text(exam, R.id.tv_hint));
        forward(11000);
        assertEquals("考试开始", TestSupport.lastToast());
        assertEquals("完成考试", text(exam, R.id.tv_next));
        assertEquals("放弃本次录制", text(exam, R.id.tv_cancel));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_exam_info).getVisibility());
        assertTrue(playing(examStart));
        // The 30 minute exam timer counts down from here.
        forward(58800);
        // 58.8 s off 30:00 leaves 29:01.2, so the label reads 29分01秒 or close to it. Checking only
        // the prefix "29分0" accepts whichever second the timer tick lands on.
        assertTrue(text(exam, R.id.tv_duration).startsWith("考试时长：29分0"));

        tap(exam.findViewById(R.id.tv_next));
        // Finishing a mock exam closes the screen directly.
        assertTrue(exam.isFinishing());
    }

    @Test
    public void unknownMajorClosesAndAudioSubjectIsPlayedAndCancelFinishes() throws Exception {
        // Major 9 is refused by the server with a toast; the screen then closes within the 400 ms
        // that forward runs.
        ExamActivity unknown = openMock(9);
        TestSupport.waitFor("unknown major refused", () -> "专业不存在".equals(TestSupport.lastToast()));
        forward(400);
        assertTrue(unknown.isFinishing());

        // Major 2's first subject is a sound the candidate listens to before playing.
        String tone = System.getProperty("api_base_url") + "media/tone-2.wav";
        DataSource toneSource =
                sound(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(tone)));
        ExamActivity exam = openMock(2);
        ((SelectCameraDialog) exam.getSupportFragmentManager().findFragmentByTag("selectCamera")).getDialog()
                .findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("paper of major 2", () -> "请听音频后演奏空弦".equals(text(exam, R.id.tv_music_1)));
        // The change button is hidden for this paper, unlike for major 1.
        assertEquals(View.GONE, exam.findViewById(R.id.tv_change).getVisibility());
        tap(exam.findViewById(R.id.tv_next));
        tap(exam.findViewById(R.id.tv_next));
        // Same timing as the major 1 run: two taps start the recording, then 6.5 s and 11 s reach
        // the exam start.
        forward(6500);
        forward(11000);
        // At exam start, an audio subject shows its text in tv_text and plays its tone.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_text).getVisibility());
        assertEquals("请听音频后演奏空弦", text(exam, R.id.tv_text));
        assertTrue(playing(toneSource));
        forward(11500);
        // After another 11.5 s the subject text is hidden again.
        assertEquals(View.GONE, exam.findViewById(R.id.tv_text).getVisibility());

        // Giving up a mock exam asks nothing: the screen closes.
        tap(exam.findViewById(R.id.tv_cancel));
        assertNull(exam.getSupportFragmentManager().findFragmentByTag("cancelRecord"));
        assertTrue(exam.isFinishing());
    }

    /** ExamActivity as ChooseMajorActivity opens it. */
    private static ExamActivity openMock(int majorId) {
        // "major_id" is the key under which ChooseMajorActivity passes ExamActivity.MAJOR_ID, as
        // the first test reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("major_id", majorId);
        return Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
    }

    private static DataSource sound(DataSource source) {
        // MediaInfo(3000, 0) gives the source a 3000 ms duration and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        return source;
    }

    private boolean playing(DataSource source) {
        for (ShadowMediaPlayer player : players) {
            // Only a player that was given this source and is now in the STARTED state counts; a
            // paused or completed player does not.
            if (source.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    /** Taps, then waits out RxViewUtils' 500 ms throttle. */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 600 ms of real time is longer than the 500 ms throttle, so the next tap is not dropped.
        Thread.sleep(600);
    }

    static void forward(long millis) {
        // idleFor moves the looper clock forward by the span and runs every task that falls due,
        // including timers posted along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int iconOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A depth-first search that returns the first view of the type, the root included, or null if
     * none matches.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the string, ignoring case, and clicks the first. An
        // empty result throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
