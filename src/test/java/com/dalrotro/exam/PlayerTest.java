/*
 * Tests VodPlayActivity and VodPlayerView on a local recording: play, pause, seeking, the end,
 * restart, the speed and loop options in the function panel, and the full-screen move. setUp
 * builds a video with UploadTest.video and makes the metadata retriever report 65 s for its path.
 * It then opens the activity with the cover and play extras the way a local list does. play
 * advances the main looper one second at a time; the Thread.sleep(600) calls before a repeated tap
 * step past the click throttle.
 */
package com.dalrotro.exam;

import static com.dalrotro.exam.UploadTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.view.VodPlayerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(ServerTestRunner.class)
public class PlayerTest {

    /**
     * Opened fresh in setUp for each test; the third test replaces its content view.
     */
    private VodPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("openid_demo_teacher");
        VideoModel video = UploadTest.video(1, 1, 1, 1000, 0);
        // What the device reports for the recorded file: 65 s.
        ShadowMediaMetadataRetriever.addMetadata(video.getVideo_path(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // The extras a local video list puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class)
                .putExtra("cover_url", video.getCover_path()).putExtra("play_url", video.getVideo_path());
        activity = Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
        // Runs the work the activity posted while starting, before any test checks views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesSeeksEndsAndCloses() throws Exception {
        View cover = activity.findViewById(R.id.iv_video_cover);
        // The cover shows a bitmap before playback starts.
        assertNotNull(((BitmapDrawable) ((ImageView) cover).getDrawable()).getBitmap());
        View start = activity.findViewById(R.id.iv_start);
        start.performClick();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        // 2 s at normal speed shows 00:02; the total shows the retriever's 65 s as 01:05.
        play(2);
        assertEquals("00:02", text(R.id.tv_progress_time));
        assertEquals("01:05", text(R.id.tv_total_time));
        // At 5 s the controls hide; a tap on the picture brings them back.
        play(3);
        View progress = activity.findViewById(R.id.vodProgressView);
        assertEquals(View.GONE, progress.getVisibility());
        activity.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());

        // Sleeps past the click throttle so the pause tap is not dropped.
        Thread.sleep(600);
        start.performClick(); // pause
        // While paused, 3 s pass and the time stays at 00:05.
        play(3);
        assertEquals("00:05", text(R.id.tv_progress_time));
        Thread.sleep(600);
        start.performClick(); // resume
        assertEquals(View.GONE, start.getVisibility());
        play(1);
        assertEquals("00:06", text(R.id.tv_progress_time));
        // A user move of the bar: one step is 1/20 of 65 s, so 6 s + 3.25 s -> 9 s.
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // The key press reaches the bar's listener as a change made by the user, so the player
        // seeks to the new position.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One more second after 9 s shows 00:10.
        play(1);
        assertEquals("00:10", text(R.id.tv_progress_time));

        // 60 more seconds take playback past the 65 s end.
        play(60);
        View end = activity.findViewById(R.id.ll_play_end);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        activity.findViewById(R.id.ll_restart).performClick();
        assertEquals(View.GONE, end.getVisibility());
        play(1);
        // Restart plays from zero, so one second later the time reads 00:01.
        assertEquals("00:01", text(R.id.tv_progress_time));

        activity.findViewById(R.id.fl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelSpeedLoopAndFullScreen() throws Exception {
        activity.findViewById(R.id.iv_start).performClick();
        View panel = activity.findViewById(R.id.video_function);
        activity.findViewById(R.id.fl_more).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView groups = panel.findViewById(R.id.rv);
        // Option 4 of the first group is the 1.5 speed. The view is fetched again after the click
        // and must show the selected green color.
        option(groups, 0, 4).performClick(); // 1.5
        TextView speed = option(groups, 0, 4);
        assertEquals("1.5", speed.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.green), speed.getCurrentTextColor());
        play(2);
        // At 1.5x, 2 s of clock time are 3 s of video.
        assertEquals("00:03", text(R.id.tv_progress_time));
        // At 1.5x the reports step 4.5 s -> 6 s, never landing on 5 s; the controls still hide.
        play(2);
        assertEquals(View.GONE, activity.findViewById(R.id.vodProgressView).getVisibility());
        option(groups, 1, 0).performClick(); // 单集循环
        // A tap on the panel itself hides it.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Looping: the end starts the video again instead of showing the end layout.
        VodPlayerView player = activity.findViewById(R.id.vodPlayerView);
        // 44 s at 1.5x are 66 s of video, enough to pass the 65 s end from any point reached so
        // far.
        play(44);
        View end = activity.findViewById(R.id.ll_play_end);
        assertEquals(View.GONE, end.getVisibility());
        assertTrue(player.isPlaying());

        // 播完暂停 stops at the end; the end layout's 循环播放 loops again.
        Thread.sleep(600);
        activity.findViewById(R.id.fl_more).performClick();
        // Option 1 of the second group is 播完暂停.
        option(groups, 1, 1).performClick();
        // Another 44 s reach the end, and in this mode the end layout is shown.
        play(44);
        assertEquals(View.VISIBLE, end.getVisibility());
        activity.findViewById(R.id.ll_loop).performClick();
        assertEquals(View.GONE, end.getVisibility());
        play(44);
        assertEquals(View.GONE, end.getVisibility());
        assertTrue(player.isPlaying());

        // Full screen moves the player onto the window's decor view and back.
        Object parent = player.getParent();
        activity.findViewById(R.id.fl_screen).performClick();
        assertSame(activity.getWindow().getDecorView(), player.getParent());
        Thread.sleep(600);
        player.findViewById(R.id.fl_screen).performClick();
        assertSame(parent, player.getParent());
    }

    @Test
    public void fullScreenFromALinearParentLaysOut() throws Exception {
        // A player in a LinearLayout, as a page holding it above other views would have it.
        LinearLayout page = new LinearLayout(activity);
        VodPlayerView player = new VodPlayerView(activity);
        // The player gets a fixed height of 300 px inside the page.
        page.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.fl_screen).performClick();
        View decor = activity.getWindow().getDecorView();
        assertSame(decor, player.getParent());
        // Measures the decor at exactly 480 by 800. The player must take the full 800 height
        // instead of keeping the 300 it had in the LinearLayout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(800, player.getMeasuredHeight());
        Thread.sleep(600);
        player.findViewById(R.id.fl_screen).performClick();
        // Leaving full screen puts the player back into the LinearLayout.
        assertSame(page, player.getParent());
    }

    private TextView option(RecyclerView groups, int group, int position) {
        // Takes the group's row from the panel's list, then the option's row from that row's inner
        // list, and returns the option's title view.
        return row((RecyclerView) row(groups, group).findViewById(R.id.rv), position).findViewById(R.id.tv_title);
    }

    /** Lets the player's clock run that many seconds, one tick at a time. */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
