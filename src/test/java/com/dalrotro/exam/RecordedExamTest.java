/*
 * Drives ExamActivity through complete recorded exams under Robolectric, talking to the HTTP
 * server that ServerTestRunner starts, after signing in as the demo teacher. Each test enters
 * through open(), which sends the same extras as an exam list row, closes the camera dialog and
 * waits for the paper. faceAndRecord then takes the exam through the face check and the countdown
 * into recording. Results are checked in three places: the single VideoModel row in the DAO, the
 * intent that starts UploadVideoActivity, and the exam's counters (songNum, sightPlayNum) in the
 * server's records list. realWait runs posted work without moving the main looper clock, so server
 * answers can land while timed steps stay put.
 */
package com.dalrotro.exam;

import static com.dalrotro.exam.MockExamTest.forward;
import static com.dalrotro.exam.MockExamTest.tap;
import static com.dalrotro.exam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.ExamManagerVo;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A real exam recorded in ExamActivity, opened as the exam management list opens it. */
@RunWith(ServerTestRunner.class)
public class RecordedExamTest {

    /**
     * Sign-in token from setUp; serverExam needs it for the records query.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Clears the statics left by the previous test before signing in, because the loaded
        // classes are kept between tests.
        TestSupport.reset();
        token = TestSupport.signIn("openid_demo_teacher");
        // Each raw sound gets media info keyed by its android.resource URI, so ShadowMediaPlayer
        // can prepare it: 3000 ms long, with no preparation delay.
        for (int raw : new int[]{R.raw.exam_start, R.raw.song_start}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dalrotro.exam/" + raw),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    @Test
    public void recordedExamPassesFaceRecordsAndStoresVideo() throws Exception {
        // Exam 1 as a piece exam (is_song false), so no sight-play dialog comes up.
        ExamActivity exam = open(1, false);
        assertEquals("张小明", text(exam, R.id.tv_name));
        assertEquals("钢琴", text(exam, R.id.tv_major));
        assertEquals("3级", text(exam, R.id.tv_level));
        // The first tap leaves the candidate details; faceAndRecord makes the tap that starts the
        // face step.
        tap(exam.findViewById(R.id.tv_next));
        faceAndRecord(exam, "考试开始");

        // tv_next now reads 完成考试, so this tap ends the recording and lets storedVideo wait for the
        // upload screen.
        tap(exam.findViewById(R.id.tv_next));
        VideoModel video = storedVideo(exam);
        assertEquals(1, video.getExamId());
        assertEquals("张小明", video.getName());
        assertEquals(1001, video.getUid());
        assertEquals(1, video.getCate());
        assertEquals(0, video.getDiscard());
        // The 5000 ms duration that faceAndRecord registers for the file is stored in whole
        // seconds: 5000 / 1000 = 5.
        assertEquals(5, video.getDuration());
        // The stored size must match the file's byte length on disk.
        assertEquals(new File(video.getVideo_path()).length(), video.getSize());
        // Exam 1's songNum as the server reports it after this recorded piece exam.
        assertEquals(2, serverExam(1).get("songNum").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the copy text's lines are laid out as on a device
    public void sightPlayShowsUrlAndGivingUpStoresDiscardedVideo() throws Exception {
        // With is_song true, the first tap opens the songExam dialog, which holds the sight-play
        // page's QR code and its address.
        ExamActivity exam = open(1, true);
        tap(exam.findViewById(R.id.tv_next));
        View song = dialog(exam, "songExam");
        // The base comes from api_base_url, so the expected address follows whichever server the
        // runner set.
        String url = System.getProperty("api_base_url") + "pages/sight-1";
        assertNotNull(((ImageView) song.findViewById(R.id.iv_qrcode)).getDrawable());
        TextView copy = song.findViewById(R.id.tv_copy);
        assertTrue(copy.getText().toString().contains(url));
        // Every line of the address is shown: the laid-out text fits the view's height.
        assertTrue(copy.getLayout().getHeight() <= copy.getHeight() - copy.getTotalPaddingTop() - copy.getTotalPaddingBottom());
        // Tapping the copy text shows a toast and puts the bare address on the clipboard as the
        // primary clip's first item.
        copy.performClick();
        assertEquals("已复制到剪切板", TestSupport.lastToast());
        ClipboardManager clipboard = (ClipboardManager) exam.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Closing the dialog returns the hint to the face preparation step, the same point the
        // piece exam reaches.
        song.findViewById(R.id.tv_ok).performClick();
        assertEquals("准备摄录考生正面像", text(exam, R.id.tv_hint));
        faceAndRecord(exam, "视奏考试开始");

        // Give up: "取消" keeps the exam going, "确定" stops and keeps the video, marked discarded.
        tap(exam.findViewById(R.id.tv_cancel));
        // In this dialog the button ids are the reverse of their meaning: tv_confirm carries 取消
        // and keeps recording, while tv_cancel (tapped below) ends the exam.
        View ask = dialog(exam, "cancelRecord");
        assertEquals("放弃本次考试会使用1次考试机会，确实放弃本次考试吗？", label(ask, R.id.tv_content));
        assertEquals("取消", label(ask, R.id.tv_confirm));
        ask.findViewById(R.id.tv_confirm).performClick();
        // Lets the dialog dismiss, then checks that the exam is still recording.
        TestSupport.idle(300);
        assertEquals("完成考试", text(exam, R.id.tv_next));
        tap(exam.findViewById(R.id.tv_cancel));
        // Ending the exam from this dialog stores the video, as finishing does, and opens the
        // upload screen.
        dialog(exam, "cancelRecord").findViewById(R.id.tv_cancel).performClick();
        VideoModel video = storedVideo(exam);
        // cate 2 marks the sight-play video, discard 1 the given-up take.
        assertEquals(2, video.getCate());
        assertEquals(1, video.getDiscard());
        // After the given-up sight-play exam, exam 1's sightPlayNum reads 1.
        assertEquals(1, serverExam(1).get("sightPlayNum").getAsInt());
    }

    @Test
    public void faceFailureOffersRetryAndIdPhotoPageAndUploadFailureCloses() throws Exception {
        // Snapshot links outside storage are not recognised by the server.
        ConfigVo config = XPreferencesUtils.getConfig();
        String domain = config.getOssDomain();
        // The appended path puts the app's snapshot links outside the storage domain that the
        // server checks, so the face check fails. The domain is restored at the second part.
        config.setOssDomain(domain + "elsewhere/");
        XPreferencesUtils.putConfig(config);
        ExamActivity exam = open(2, false);
        tap(exam.findViewById(R.id.tv_next));
        tap(exam.findViewById(R.id.tv_next));
        // Face step started; realWait then lets the failing check's answer arrive.
        forward(2000);
        realWait("face fail dialog", () -> shown(exam, "faceFail"));
        View fail = dialog(exam, "faceFail");
        assertEquals("人脸识别不通过，请重试，或者修改证件照", label(fail, R.id.tv_content));
        fail.findViewById(R.id.tv_confirm).performClick();
        // Runs the posted retry work before the countdown text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Retry takes a new snapshot at once and restarts the 20 s face step.
        assertEquals("21秒", text(exam, R.id.tv_hint_bot));
        realWait("second face fail dialog", () -> shown(exam, "faceFail"));
        // tv_cancel on faceFail leaves the exam for the ID photo page.
        dialog(exam, "faceFail").findViewById(R.id.tv_cancel).performClick();
        // Gives the activity time to finish after starting the page.
        forward(400);
        assertTrue(exam.isFinishing());
        Intent page = shadowOf(exam).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("修改证件照", page.getStringExtra("extra_title"));
        // The page address carries the row id (2) and an examination_id issued for this attempt.
        assertTrue(page.getStringExtra("extra_url").contains("saveIdPhoto?id=2&examination_id="));

        // A refused storage token: the snapshot upload fails, the exam closes, no chance is used.
        config.setOssDomain(domain);
        // Domain restored, but the storage token is one the server refuses, so the snapshot upload
        // fails before any face check.
        config.setOssToken("wrong");
        XPreferencesUtils.putConfig(config);
        ExamActivity refused = open(2, false);
        tap(refused.findViewById(R.id.tv_next));
        tap(refused.findViewById(R.id.tv_next));
        forward(2000);
        // Waits on the toast alone, because the looper clock stays put during realWait.
        realWait("upload failure", () -> "人脸上传失败".equals(TestSupport.lastToast()));
        forward(400);
        assertTrue(refused.isFinishing());
        // Exam 2's songNum is unchanged at 2: a failed upload uses no chance.
        assertEquals(2, serverExam(2).get("songNum").getAsInt());
    }

    /** ExamActivity with the extras ExamManagerFragment puts for the row; camera dialog closed, paper in. */
    private ExamActivity open(int examId, boolean song) throws Exception {
        // The exam_vo extra is built from the server's own record row, so its fields match what
        // the list would hold.
        ExamManagerVo vo = new Gson().fromJson(serverExam(examId), ExamManagerVo.class);
        // is_record, exam_song (the row's sightPlay value), exam_vo and is_song are the extras the
        // exam screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("is_record", true)
                .putExtra("exam_song", vo.getSightPlay())
                .putExtra("exam_vo", vo)
                .putExtra("is_song", song);
        // setup() takes the activity through create, start and resume, so its dialogs and network
        // calls have started.
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // The exam does not load its paper until the selectCamera dialog is confirmed.
        dialog(exam, "selectCamera").findViewById(R.id.tv_ok).performClick();
        // The paper has arrived once tv_music_1 has text.
        realWait("paper", () -> !text(exam, R.id.tv_music_1).isEmpty());
        return exam;
    }

    /** Face step with the server's check passing, then the 10 s step before recording starts. */
    private void faceAndRecord(ExamActivity exam, String startToast) throws Exception {
        tap(exam.findViewById(R.id.tv_next));
        // The hint is checked right after the tap, before any looper time passes.
        assertEquals("请摄录考生正面像20秒钟", text(exam, R.id.tv_hint));
        forward(2000);
        // The server's face check passes here because open() left the storage domain and token
        // unchanged.
        realWait("face passed", () -> "考生人脸识别通过".equals(TestSupport.lastToast()));
        assertEquals("请考生就演奏位", text(exam, R.id.tv_hint));
        // 11.5 s of looper time carries the exam past the 10 s step, so recording has begun and
        // the start toast is the latest one.
        forward(11500);
        assertEquals(startToast, TestSupport.lastToast());
        assertEquals("完成考试", text(exam, R.id.tv_next));
        // What the device reports for the recorded file: 5 s.
        for (File file : new File(exam.getExternalFilesDir(null), "TXUGC").listFiles()) {
            // The recorder must have created TXUGC by now. Each file there reports a 5000 ms
            // duration to MediaMetadataRetriever, which gives the stored duration of 5.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
    }

    /** After the server ends the exam: the upload screen opens; returns the one stored video. */
    private static VideoModel storedVideo(ExamActivity exam) throws Exception {
        // peek leaves the intent in place while polling; getNextStartedActivity then takes it.
        realWait("upload screen", () -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), next.getComponent().getClassName());
        // Both callers use exam 1 with exam_song 1, and these checks are fixed to those values.
        assertEquals(1, next.getIntExtra("exam_id", 0));
        assertEquals(1, next.getIntExtra("exam_song", 0));
        assertTrue(exam.isFinishing());
        // Read straight from the DAO; exactly one row is allowed, so a second stored take fails
        // here.
        List<VideoModel> videos = MyApplication.getAppComponent().daoSession().loadAll(VideoModel.class);
        assertEquals(1, videos.size());
        return videos.get(0);
    }

    /**
     * Searches only the first page of 10 records for the account, and fails the test when the id
     * is not on that page.
     */
    private JsonObject serverExam(int id) throws Exception {
        for (JsonElement row : TestSupport.api("records?page=1&pagesize=10&major_id=0&keyword=&token=" + token)
                .getAsJsonArray("data")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no exam " + id);
    }

    /**
     * Null-checks the fragment and its dialog, so realWait can poll before the dialog exists.
     */
    private static boolean shown(ExamActivity exam, String tag) {
        DialogFragment fragment = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    /**
     * No null checks: call it only once the tagged dialog is known to be showing.
     */
    private static View dialog(ExamActivity exam, String tag) {
        return ((DialogFragment) exam.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    private static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs posted work without moving the main clock (timers stay put) until the condition holds. */
    private static void realWait(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s of wall time; each idle() runs only the tasks already
        // due on the unmoved clock.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
