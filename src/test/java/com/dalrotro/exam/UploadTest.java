/*
 * Covers UploadVideoActivity's choice rules and the queue in UploadVideoManager that publishes
 * videos to the test server. video() writes an MP4 and a JPEG cover, then inserts a VideoModel row
 * for the signed-in user. record() asks the server for an examination_id, so published rows refer
 * to real records. state() and column() read STATE and PROGRESS straight from SQLite, because the
 * manager updates the rows while the test keeps the inserted entities. In these tests STATE 0 is
 * unchosen, 3 queued, 5 failed and 6 published.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ServerTestRunner.class)
public class UploadTest {

    private String token;
    /**
     * Set by open(); each call replaces it with a fresh screen.
     */
    private UploadVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        token = TestSupport.signIn("openid_demo_teacher");
    }

    @Test
    public void chosenVideosAreQueuedAndPublishedInTurn() throws Exception {
        // The queue needs the signature before anything can publish.
        UploadVideoManager.getInstance().init(XPreferencesUtils.getConfig().getSignature()); // as MainActivity does
        // The dates 1000, 2000 and 3000 set the order, so the newest video, music, is row 0 of its
        // list.
        VideoModel older = video(1, record(token, 1, 1), 1, 1000, 0);
        VideoModel music = video(1, record(token, 1, 1), 1, 2000, 0);
        VideoModel song = video(1, record(token, 1, 2), 2, 3000, 0);
        open(1, 1);
        assertEquals("曲目视频(2)", text(activity, R.id.tv_title_music));
        assertEquals("视奏视频(1)", text(activity, R.id.tv_title_song));
        // Outside select mode a tap plays the row (newest first).
        click(R.id.rv_music, 0);
        // The tapped row plays its own file path.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(music.getVideo_path(), play.getStringExtra("play_url"));

        // The title toggles select mode, and its text turns to 取消.
        activity.findViewById(R.id.tv_title_upload).performClick();
        assertEquals("取消", text(activity, R.id.tv_title_upload));
        // One video per kind: the later pick replaces the earlier one.
        click(R.id.rv_music, 1);
        click(R.id.rv_music, 0);
        click(R.id.rv_song, 0);
        // Upload asks for confirmation because uploading ends the exam.
        activity.findViewById(R.id.tv_upload).performClick();
        assertEquals("注意！点击此上传按钮后即表示本次考试结束，请再次确定是否需要继续上传视频", text(dialog(), R.id.tv_content));
        dialog().getDialog().findViewById(R.id.tv_confirm).performClick();

        // Confirming queues both picks with state 3; the replaced pick, older, stays at 0.
        assertEquals(3, state(music));
        assertEquals(3, state(song));
        assertEquals(0, state(older));
        assertTrue(activity.isFinishing());
        VideoManagerActivity manager = TestSupport.follow(activity, VideoManagerActivity.class);
        // The video manager opens on page 1.
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.viewPager)).getCurrentItem());
        // Published in turn: progress saved, state 6, the server lists both, the later first.
        TestSupport.waitFor("both published", () -> state(song) == 6 && state(music) == 6);
        // PROGRESS reaches 100 once published.
        assertEquals(100, column(music, "PROGRESS"));
        JsonArray videos = TestSupport.api("video?token=" + token).getAsJsonArray("data");
        assertEquals(2, videos.size());
        // type 2 is the song video, which the server lists first.
        assertEquals(2, videos.get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void choiceRules() throws Exception {
        // Exam 1 with both kinds and the sight-play video owed (exam_song 1); one take marked discarded.
        VideoModel music = video(1, 1, 1, 1000, 0);
        VideoModel discarded = video(1, 1, 1, 2000, 0);
        discarded.setDiscard(1);
        // The DAO update writes discard 1 to the stored row before the screen loads.
        MyApplication.getAppComponent().daoSession().update(discarded);
        video(1, 1, 2, 3000, 0);
        open(1, 1);
        RecyclerView rvMusic = activity.findViewById(R.id.rv_music);
        // Row 0 is the newest (date 2000), the discarded take, so its tag shows; row 1 is the
        // normal take.
        assertEquals(View.VISIBLE, row(rvMusic, 0).findViewById(R.id.tv_discard).getVisibility());
        assertEquals(View.INVISIBLE, row(rvMusic, 1).findViewById(R.id.tv_discard).getVisibility());
        activity.findViewById(R.id.tv_title_upload).performClick();
        // With nothing chosen, upload only toasts.
        upload("请选择上传视频");
        click(R.id.rv_music, 1);
        // exam_song 1 means a sight-play video is owed, so a piece alone is not enough.
        upload("请选择视奏视频");
        click(R.id.rv_song, 0);
        // null skips the toast check; both kinds chosen, so the confirmation dialog opens.
        upload(null);
        // Cancelling the final confirmation stores nothing and stays here.
        dialog().getDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, state(music));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Exam 2 has only a piece video while the sight-play one is owed: a notice without cancel.
        VideoModel alone = video(2, 1, 1, 4000, 0);
        // Exam 2 has no song video at all, so no pick can satisfy the owed sight-play.
        open(2, 1);
        activity.findViewById(R.id.tv_title_upload).performClick();
        click(R.id.rv_music, 0);
        upload(null);
        assertEquals("请将曲目考试和视奏考试视频一起上传", text(dialog(), R.id.tv_content));
        assertEquals(View.GONE, dialog().getDialog().findViewById(R.id.tv_cancel).getVisibility());
        dialog().getDialog().findViewById(R.id.tv_confirm).performClick();
        // The notice queues nothing.
        assertEquals(0, state(alone));

        // Exam 3 has a video waiting to upload: the title reads 上传中 and opens the uploading tab.
        video(3, 1, 2, 5000, 3);
        open(3, 0);
        assertEquals("上传中", text(activity, R.id.tv_title_upload));
        activity.findViewById(R.id.tv_title_upload).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_upload).getVisibility());
        // The title tap leads to the manager's uploading tab, page 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra(VideoManagerActivity.CURR_PAGE, 0));
    }

    @Test
    public void publishErrorsMarkStateFive() throws Exception {
        // A signature the video service no longer takes, as saved with an old config.
        UploadVideoManager.getInstance().init("stale-signature");
        // A queued row on a real record, which fails only because of the signature.
        VideoModel video = video(1, record(token, 1, 1), 1, 1000, 3);
        VideoManagerActivity manager = Robolectric.buildActivity(VideoManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoManagerActivity.class)
                        .putExtra(VideoManagerActivity.CURR_PAGE, 1)).setup().get();
        // The list of the LocalVideoManagerFragment on page 1, holding the queued row.
        RecyclerView rv = list(manager, LocalVideoManagerFragment.class);
        // ll_upload starts publishing this row.
        row(rv, 0).findViewById(R.id.ll_upload).performClick();
        TestSupport.waitFor("refused", () -> state(video) == 5);
        assertEquals("上传失败，请稍候重试1003   signature invalid", TestSupport.lastToast());
        // The row's label follows its failed state.
        assertEquals("上传失败", ((TextView) row(rv, 0).findViewById(R.id.tv_state)).getText().toString());
        // The failure refreshed the signature from getConfig, so starting again publishes it.
        TestSupport.idle(1000);
        // The same row is started again after the refreshed signature is in place.
        row(rv, 0).findViewById(R.id.ll_upload).performClick();
        TestSupport.waitFor("published", () -> state(video) == 6);
        // Published rows leave the uploading list.
        assertTrue(((BaseQuickAdapter) rv.getAdapter()).getData().isEmpty());

        // The server refuses the record: state 5, its message, and the queue waits.
        VideoModel unknown = video(1, 999, 1, 3000, 3);
        VideoModel waiting = video(1, record(token, 1, 2), 2, 4000, 3);
        // Added straight to the manager's queue, unknown first, then waiting.
        UploadVideoManager.getInstance().addUploadVideo(unknown);
        UploadVideoManager.getInstance().addUploadVideo(waiting);
        TestSupport.waitFor("refused record", () -> state(unknown) == 5);
        assertEquals("考试不存在", TestSupport.lastToast());
        TestSupport.idle(500);
        // Half a second later, waiting is still at 3: the refusal did not let the queue move on.
        assertEquals(3, state(waiting));
    }

    /** A local recording of the signed-in account, stored as ExamActivity stores one. */
    static VideoModel video(int examId, int recordId, int cate, long date, int state) throws Exception {
        // Files are named by date, so each date must be unique within a test.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File mp4 = new File(dir, date + ".mp4");
        File jpg = new File(dir, date + ".jpg");
        try (FileOutputStream out = new FileOutputStream(mp4); FileOutputStream cover = new FileOutputStream(jpg)) {
            out.write(new byte[4096]);
            // An 8 by 8 JPEG gives the row a readable cover image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, cover);
        }
        // The uid comes from the signed-in user, so the rows belong to the account the server
        // knows.
        VideoModel video = new VideoModel(null, XPreferencesUtils.getUserInfo().getUid(), examId, recordId, "张小明",
                "钢琴", 1, 3, date, mp4.getPath(), jpg.getPath(), 65, mp4.length(), cate, 0, state, 0);
        MyApplication.getAppComponent().daoSession().insert(video);
        return video;
    }

    /** An examination_id the server issues, as ExamActivity gets one. */
    static int record(String token, int examId, int type) throws Exception {
        // The server creates a record for exam id and type and returns its examination_id.
        return TestSupport.api("recordData?token=" + token + "&id=" + examId + "&type=" + type)
                .getAsJsonObject("data").get("examination_id").getAsInt();
    }

    static int state(VideoModel video) {
        return (int) column(video, "STATE");
    }

    /** Reads the stored row, not the cached entity. */
    static long column(VideoModel video, String name) {
        // The id set by insert picks the row; name goes straight into the SQL, so only column
        // names are passed.
        try (Cursor cursor = MyApplication.getAppComponent().daoSession().getDatabase()
                .rawQuery("SELECT " + name + " FROM VIDEO_MODEL WHERE _id=" + video.getId(), null)) {
            // The row must exist; moveToFirst on an empty cursor would make getLong fail.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle(); // lays out changed rows
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(VideoManagerActivity manager, Class<?> page) {
        // Runs pending work so the pager's fragments are attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Each page fragment holds its list under the id rv.
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(page);
    }

    private void open(int examId, int examSong) {
        // The extras ExamActivity puts when a recording ends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class)
                .putExtra("exam_id", examId).putExtra("exam_song", examSong);
        activity = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
    }

    private void click(int list, int position) {
        // Goes through row(), which runs the looper first, so rows just changed are laid out
        // before the click.
        row((RecyclerView) activity.findViewById(list), position).performClick();
    }

    private void upload(String toast) throws InterruptedException {
        Thread.sleep(600); // one tap per 500 ms
        activity.findViewById(R.id.tv_upload).performClick();
        // null means no toast is expected, because a dialog opens instead.
        if (toast != null) {
            assertEquals(toast, TestSupport.lastToast());
        }
    }

    private DialogFragment dialog() {
        // Commits pending fragment work so the "upload" dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("upload");
    }

    /**
     * Accepts either a DialogFragment or an Activity and looks the id up in its views.
     */
    private static String text(Object screen, int id) {
        View view = screen instanceof DialogFragment ? ((DialogFragment) screen).getDialog().findViewById(id)
                : ((android.app.Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
