/*
 * Robolectric tests of the video manager screen. Before each test, setUp clears shared test state,
 * signs in a teacher and sets up the upload manager; each test then builds the activity with open
 * and drives its tabs through real clicks, editor actions and touch events. The first test follows
 * one local video from the all-videos tab, through an upload that is paused and resumed, to the
 * server's uploaded list. The second publishes eleven records straight through the API and checks
 * paging, keyword search and the month filter. find and text are the view lookups both tests
 * share.
 */
package com.dalrotro.exam;

import static com.dalrotro.exam.UploadTest.list;
import static com.dalrotro.exam.UploadTest.row;
import static com.dalrotro.exam.UploadTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.fragment.AllVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.VideoManagerFragment;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(ServerTestRunner.class)
public class VideoManagerTest {

    /**
     * Sign-in token from setUp, used in API calls and to create exam records for this teacher.
     */
    private String token;
    /**
     * Set by open; each test must call open before it reads views from it.
     */
    private VideoManagerActivity manager;

    @Before
    public void setUp() throws Exception {
        // The counts asserted below (two local videos, then ten and eleven uploaded) assume a
        // fresh start, so the reset comes before sign-in and before any records are made.
        TestSupport.reset();
        token = TestSupport.signIn("openid_demo_teacher");
        // Done before open, so the upload manager is ready before any activity exists, as it would
        // be in the app.
        UploadVideoManager.getInstance().init(XPreferencesUtils.getConfig().getSignature()); // as MainActivity does
    }

    @Test
    public void tabsShowLocalUploadingAndUploadedVideos() throws Exception {
        VideoModel published = UploadTest.video(2, 1, 1, 1000, 6);
        // Unlike published, this video is tied to a server record made just for it, which the
        // upload later publishes.
        VideoModel waiting = UploadTest.video(1, UploadTest.record(token, 1, 2), 2, 2000, 3);
        // A null page leaves CURR_PAGE out, so the activity opens on its default tab, which the
        // next lines expect to be 全部.
        open(null); // as the home page opens it

        // 全部: every local video, newest first; a row plays, 保存 adds it to the album.
        RecyclerView all = list(manager, AllVideoManagerFragment.class);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("视奏", text(row(all, 0), R.id.tv_type));
        // Row 1 is published, the older of the two; its player intent carries the local file path
        // as play_url.
        row(all, 1).performClick();
        assertEquals(published.getVideo_path(), shadowOf(manager).getNextStartedActivity().getStringExtra("play_url"));
        row(all, 1).findViewById(R.id.tv_save).performClick();
        assertEquals("已保存到相册", TestSupport.lastToast());
        // On the default target SDK the save is a single insert whose DATA column is the file's
        // own path; get(0) is that insert.
        ShadowContentResolver.InsertStatement insert = shadowOf(manager.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(published.getVideo_path(), insert.getContentValues().getAsString(MediaStore.Video.VideoColumns.DATA));
        // Built for Android 10+, the bytes are copied into the new item: a file that is gone saves nothing.
        ApplicationInfo app = manager.getApplicationInfo();
        // Changing the live ApplicationInfo makes the next click take the Android 10 path without
        // rebuilding the activity.
        app.targetSdkVersion = Build.VERSION_CODES.Q;
        new File(published.getVideo_path()).delete();
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(600);
        row(all, 1).findViewById(R.id.tv_save).performClick();
        // An unchanged toast count means no 已保存到相册 appeared for the missing file.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The item inserted for the copy is deleted again; its URI is a child of the external
        // video collection.
        String removed = shadowOf(manager.getContentResolver()).getDeleteStatements().get(0).getUri().toString();
        assertTrue(removed, removed.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/"));
        // Switch back so the rest of the test runs on the pre-Android 10 path.
        app.targetSdkVersion = Build.VERSION_CODES.P;

        // 上传中: the waiting video; the tip's mailbox copies.
        find(manager.findViewById(R.id.indicator), "上传中").performClick();
        RecyclerView uploading = list(manager, LocalVideoManagerFragment.class);
        assertEquals(1, uploading.getAdapter().getItemCount());
        // tv_hint is not inside the RecyclerView but in the view two parents above it.
        TextView hint = ((View) uploading.getParent().getParent()).findViewById(R.id.tv_hint);
        ((Spanned) hint.getText()).getSpans(0, 99, ClickableSpan.class)[0].onClick(hint);
        ClipboardManager clipboard = (ClipboardManager) manager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("exam@exam-host.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 开始, then 暂停 while sending: cancelled without an error toast, saved as paused.
        row(uploading, 0).findViewById(R.id.ll_upload).performClick();
        // The adapter's own model, whose state the loop below watches.
        VideoModel item = (VideoModel) ((BaseQuickAdapter) uploading.getAdapter()).getItem(0);
        // Runs queued main-looper tasks one at a time until the item reaches state 1, failing
        // after 10 s; stepping one task per 2 ms keeps the upload from finishing before 暂停 is
        // pressed.
        for (long end = System.currentTimeMillis() + 10000; item.getState() != 1; Thread.sleep(2)) {
            assertTrue("never sending", System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask(); // only up to the first progress report
            }
        }
        // The second tap on the same button is the 暂停.
        uploading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_upload).performClick();
        TestSupport.idle(500);
        // The pause is stored on the record as state 2.
        assertEquals(2, state(waiting));
        // The last toast is still the clipboard one from the hint, which shows that the pause
        // added no error toast.
        assertEquals("已复制到剪切板", TestSupport.lastToast());
        assertEquals("开始", text(row(uploading, 0), R.id.tv_upload));
        row(uploading, 0).findViewById(R.id.ll_upload).performClick();
        // Tapping 开始 again resumes the upload; it must reach state 6, after which the row leaves
        // the uploading list.
        TestSupport.waitFor("published", () -> state(waiting) == 6);
        assertTrue(((BaseQuickAdapter) uploading.getAdapter()).getData().isEmpty());

        // 已上传: the server's list now holds it.
        find(manager.findViewById(R.id.indicator), "已上传").performClick();
        RecyclerView uploaded = list(manager, VideoManagerFragment.class);
        // This tab loads from the server, so the test waits for the single row to arrive.
        TestSupport.waitFor("uploaded", () -> ((BaseQuickAdapter) uploaded.getAdapter()).getData().size() == 1);
        assertEquals("张小明-钢琴3级", text(row(uploaded, 0), R.id.tv_title));
        row(uploaded, 0).performClick();
        // The player gets the video_url of the first entry the API lists for this token.
        assertEquals(TestSupport.api("video?token=" + token).getAsJsonArray("data").get(0).getAsJsonObject()
                .get("video_url").getAsString(), shadowOf(manager).getNextStartedActivity().getStringExtra("play_url"));
    }

    @Test
    public void uploadedTabPagesAndFiltersByKeywordAndMonth() throws Exception {
        // Eleven published videos: one of 王芳 (exam 3), ten of 张小明 (exam 1).
        for (int i = 0; i < 11; i++) {
            // Only i == 0 uses exam 3, so 1 + 10 = 11 records in all.
            int exam = i == 0 ? 3 : 1;
            TestSupport.api("recordUploadVideo?token=" + token + "&record_id=" + UploadTest.record(token, exam, 1)
                    + "&id=" + exam + "&video_id=" + i + "&cover_url=http://h/c.jpg&video_url=http://h/v.mp4");
        }
        // Page 2 opens straight on the 已上传 tab, the one backed by VideoManagerFragment.
        open(2);
        RecyclerView uploaded = list(manager, VideoManagerFragment.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) uploaded.getAdapter();
        // Ten rows arrive of the eleven records, so a second page is still pending.
        TestSupport.waitFor("first page", () -> adapter.getData().size() == 10);
        // Dragging up at the list's end loads the next page.
        uploaded.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The touches go to the list's parent, not to the RecyclerView.
        View layout = (View) uploaded.getParent();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Seven events 10 ms apart: down at height - 10, then each 60 px higher, up at height
            // - 370, a 360 px upward drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, layout.getHeight() - 10 - i * 60, 0));
        }
        // 10 + 1: the second page holds the one remaining record.
        TestSupport.waitFor("second page", () -> adapter.getData().size() == 11);

        EditText search = manager.findViewById(R.id.edt_search);
        search.setText("王芳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the exam 3 record matches 王芳.
        TestSupport.waitFor("keyword", () -> adapter.getData().size() == 1);
        assertEquals("王芳-小提琴4级", text(row(uploaded, 0), R.id.tv_title));
        // No match (80001): the empty view with the config's tip.
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("empty", () -> adapter.getData().isEmpty());
        // With no data, row 0 is the adapter's empty view, which carries the config's tip.
        assertEquals("暂无已上传的视频", text(row(uploaded, 0), R.id.tv_empty_content));
        manager.findViewById(R.id.iv_edt_delete).performClick(); // clearing searches again
        // Clearing brings back the first page of ten.
        TestSupport.waitFor("cleared", () -> adapter.getData().size() == 10);

        // The month picker: this month of last year has none.
        manager.findViewById(R.id.ll_right).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = (NumberPicker) find(picker, NumberPicker.class);
        // The year goes back one while the month wheel stays put, giving this month of last year.
        year.setValue(year.getValue() - 1);
        find(picker, "确定").performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so + 1 and %02d give a two-digit month such as 03.
        String month = (now.get(Calendar.YEAR) - 1) + String.format("-%02d", now.get(Calendar.MONTH) + 1);
        assertEquals(month, ((TextView) manager.findViewById(R.id.tv_right)).getText().toString());
        // No data but one item: that item is the empty view.
        TestSupport.waitFor("month empty", () -> adapter.getData().isEmpty() && adapter.getItemCount() == 1);
    }

    private void open(Integer page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoManagerActivity.class);
        if (page != null) {
            intent.putExtra(VideoManagerActivity.CURR_PAGE, page);
        }
        // setup() takes the activity through create, start, resume and visible before the test
        // touches its views.
        manager = Robolectric.buildActivity(VideoManagerActivity.class, intent).setup().get();
    }

    /** The first view under root of that class, or the first TextView showing that text. */
    private static View find(View view, Object what) {
        // A Class matches by isInstance; anything else matches only a TextView whose text equals
        // it.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first in child order; a view that is not a ViewGroup ends the loop
        // at once, and null means no match anywhere below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Assumes id names a TextView inside row; any other view fails the cast.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
