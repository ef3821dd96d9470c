/*
 * Shows the signed-in user's recorded videos from the local database, newest first, and lets the
 * user play one or copy it into the system video collection. initData fills configVo and
 * userInfoVo from saved preferences, and initView reads both, so it depends on them being set
 * first. initView loads the list, builds the adapter once, and prepares an empty layout with a
 * tappable mailbox and two buttons that open web pages. setEmptyView then picks between that
 * layout and the list. saveVideoToSystemAlbum inserts a media row and, on Android 10 and later,
 * copies the bytes in through copyFile.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.dao.VideoModelDao;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.adapter.AllVideoManagerAdapter;
import com.dalrotro.exam.utils.ResourcesUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class AllVideoManagerFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @Inject
    UserApi userApi;
    @Inject
    DaoSession daoSession;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Rows loaded once in initView and handed to the adapter; they are not reloaded later in this
     * class.
     */
    private List<VideoModel> list;
    private AllVideoManagerAdapter videoManagerAdapter;
    /**
     * Inflated without a parent so it can be handed to the adapter as its empty view in
     * setEmptyView.
     */
    private View emptyView;
    private ConfigVo configVo;
    private UserInfoVo userInfoVo;

    public static AllVideoManagerFragment newInstance() {
        Bundle args = new Bundle();
        AllVideoManagerFragment fragment = new AllVideoManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_video_manager;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        configVo = XPreferencesUtils.getConfig();
        userInfoVo = XPreferencesUtils.getUserInfo();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        emptyView = View.inflate(mActivity, R.layout.view_empty_exam, null);
        QueryBuilder<VideoModel> builder = daoSession.queryBuilder(VideoModel.class);

        // Keeps only rows whose Uid equals the current user's uid and sorts them by Date
        // descending, so a row dated 20 appears above one dated 10.
        list = builder.where(VideoModelDao.Properties.Uid.eq(userInfoVo.getUid())).
                orderDesc(VideoModelDao.Properties.Date).list();

        // When the query yields null, the adapter is never built and setEmptyView never runs, so
        // neither the list nor the empty layout is shown.
        if (list!=null)
        initVideoAdapter(list);

        tvHint.setText(configVo.getVideo_tips_4());


        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);

        String content = configVo.getVideo_tips_1();
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);

        // Tapping the mailbox part of the tips text puts the configured mailbox on the system
        // clipboard as plain text and shows a toast.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", configVo.getMailbox());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast("已复制到剪切板");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super drops the default link styling, so the span is drawn only in
                // blue, without the usual underline.
                ds.setColor(ResourcesUtils.getColor(R.color.blue));
            }
        };

        // The tips text must contain the mailbox string; the span covers its first match, e.g. a
        // mailbox of length 12 found at index 8 spans 8 to 20.
        spannable.setSpan(clickableSpan, content.indexOf(configVo.getMailbox()), content.indexOf(configVo.getMailbox()) + configVo.getMailbox().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
       // copy action would never run.
       tvEmptyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmptyContent.setText(spannable);

        TextView tv_gradingTest = emptyView.findViewById(R.id.tv_gradingTest);
        TextView tv_registrationPoint = emptyView.findViewById(R.id.tv_registrationPoint);

        tv_gradingTest.setOnClickListener(v -> startWebViewActivity("在线报名", configVo.getGradingTest()));

        tv_registrationPoint.setOnClickListener(v -> startWebViewActivity("报名点申请", configVo.getRegistrationPoint()));


    }

    /**
     * Opens the in-app web page screen, passing the title and URL under the extra keys
     * "extra_title" and "extra_url".
     */
    private void startWebViewActivity(String title, String url) {
        startActivity(new Intent(mActivity, AppWebViewActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_url", url));
    }

    private void initVideoAdapter(List<VideoModel> list) {
        // The adapter and its listeners are created only on the first call; any later call just
        // re-evaluates the empty state.
        if (videoManagerAdapter == null) {
            videoManagerAdapter = new AllVideoManagerAdapter(list);
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setAdapter(videoManagerAdapter);
            videoManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A tap on a row plays that row's video, passing its cover and video paths to the
                // player screen.
                VideoModel videoModel = (VideoModel) adapter.getItem(position);
                startActivity(new Intent(mActivity, VodPlayActivity.class)
                        .putExtra("cover_url", videoModel.getCover_path())
                        .putExtra("play_url", videoModel.getVideo_path()));
            });

            videoManagerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Only the save button inside a row is handled; child clicks on any other view id
                // are ignored.
                switch (view.getId()) {
                    case R.id.tv_save:
                        VideoModel videoModel = (VideoModel) adapter.getItem(position);
                        saveVideoToSystemAlbum(videoModel.getVideo_path());
                        break;
                }
            });

        }
        setEmptyView();
    }


    /**
     * Registers the file by path only: no bytes are copied, so the new entry points at the file
     * through its DATA column.
     */
    public void saveVideo(File file){
        ContentResolver resolver = mActivity.getContentResolver();
        ContentValues contentValues = getVideoContentValues(file, System.currentTimeMillis());
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtils.showToast("已保存到相册");
    }

    /**
     * 保存文件到 系统相册
     */
    public boolean saveVideoToSystemAlbum( String videoFile) {
        try {
            ContentResolver resolver = mActivity.getContentResolver();
            ContentValues contentValues = getVideoContentValues(new File(videoFile), System.currentTimeMillis());
            //执行insert操作，向系统文件夹中添加文件
            //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);


            // Bytes are copied only when both the device and the app's target are Android 10 or
            // later; otherwise the entry relies on the path stored in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                try {
                    OutputStream out = mActivity.getContentResolver().openOutputStream(uri);
                    if (!copyFile(videoFile,out)) throw new IOException("copy failed: " + videoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy leaves an empty item: it is removed and nothing is reported saved.
                    resolver.delete(uri, null, null);
                    return false;
                }
            }
            // False is returned when the copy above fails or an exception escapes to the outer catch.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showToast("已保存到相册");
        } catch (Exception e) {
            try {

                e.printStackTrace();
                return false;
            } catch (Exception exception) {
                e.printStackTrace();
            }
        }
        // True is reached only after the scan broadcast and the toast have both run.
        return true;
    }


    /**
     * Streams the file at oldPath into out and closes both streams, whatever happens. Returns false
     * if the file does not exist or if any read or write throws. bytesum is used only for printing.
     */
    public static boolean copyFile(String oldPath,OutputStream out) {
        boolean result = false;
        int bytesum = 0;
        int byteread = 0;
        // The try-with-resources also closes the caller's stream when the source file is missing.
        try (OutputStream output = out) {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(oldPath)) {
                    byte[] buffer = new byte[1444];
                    // Only the bytes actually read are written, so a 3000-byte file is written as
                    // 1444, 1444 and 112.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        output.write(buffer, 0, byteread);
                    }
                }
                // Set only after the loop ends without an exception; a failure partway leaves
                // result false.
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 创建 视频
     * @param file
     * @param time
     */
    public static ContentValues getVideoContentValues(File file, long time) {
        // Title and display name are both the bare file name. MIME type is always video/mp4,
        // whatever the file's actual type. The date taken is in milliseconds; the date added and
        // modified columns hold seconds.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
        contentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
        // Milliseconds are divided down to whole seconds, e.g. 5250 becomes 5.
        contentValues.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, time / 1000);
        contentValues.put(MediaStore.Video.VideoColumns.DATE_ADDED, time / 1000);
        contentValues.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        // java.io.File.length() gives 0 for a file that does not exist.
        contentValues.put(MediaStore.Video.VideoColumns.SIZE, file.length());
        return contentValues;
    }


    //根据数据切换空布局
    private void setEmptyView() {
        // An empty list stretches the RecyclerView to fill its parent so the adapter's empty view
        // covers the screen, and hides the hint; a non-empty list wraps its content and shows the
        // hint.
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        if (videoManagerAdapter.getData().size() == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rv.setLayoutParams(params);
            // The adapter's data is swapped for a fresh empty list before the empty view is
            // attached.
            videoManagerAdapter.setNewData(new ArrayList<>());
            videoManagerAdapter.setEmptyView(emptyView);
            SDViewUtils.setGone(tvHint);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rv.setLayoutParams(params);
            SDViewUtils.setVisible(tvHint);
        }
    }
}
