/*
 * Lists the current user's locally stored videos and drives their upload. The rows come from a
 * greenDAO query on VideoModel, filtered by uid and state and ordered newest first, and are shown
 * by LocalVideoManagerAdapter. Tapping a row plays the video, and tapping its upload control
 * pauses or queues it through UploadVideoManager. The fragment registers as the manager's listener
 * in initData and removes itself in onDestroy. The callbacks update state and progress of the
 * matching row in place and remove a row once its upload succeeds.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalrotro.exam.ui.adapter.LocalVideoManagerAdapter;
import com.dalrotro.exam.utils.ResourcesUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.dalrotro.exam.videoupload.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class LocalVideoManagerFragment extends BaseFragment implements UploadVideoManager.VideoUploadListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Rows loaded in initView and handed to the adapter; the callbacks work on
     * videoManagerAdapter.getData() instead.
     */
    private List<VideoModel> list;
    private LocalVideoManagerAdapter videoManagerAdapter;

    @Inject
    DaoSession daoSession;
    /**
     * Obtained and registered in initData; the four upload callbacks below arrive through it.
     */
    private UploadVideoManager uploadVideoManager;
    /**
     * Inflated in initView and given to the adapter whenever its data is empty.
     */
    private View emptyView;
    @Inject
    UserApi userApi;
    /**
     * Supplies the hint texts, the mailbox and the two link URLs; configVo and userInfoVo are read
     * from preferences in initData and must be present before initView runs.
     */
    private ConfigVo configVo;
    private UserInfoVo userInfoVo;

    public LocalVideoManagerFragment() {
    }

    public static LocalVideoManagerFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoManagerFragment fragment = new LocalVideoManagerFragment();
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

        uploadVideoManager = UploadVideoManager.getInstance();
        uploadVideoManager.setVideoUploadListener(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        emptyView = View.inflate(mActivity, R.layout.view_empty_exam, null);

        // Selects this user's videos whose state is neither 0 nor 6, sorted by Date descending so
        // the newest comes first.
        QueryBuilder<VideoModel> builder = daoSession.queryBuilder(VideoModel.class);
        list = builder.where(builder.and(VideoModelDao.Properties.Uid.eq(userInfoVo.getUid()),
                VideoModelDao.Properties.State.notEq(0), VideoModelDao.Properties.State.notEq(6)))
                .orderDesc(VideoModelDao.Properties.Date).list();

        if (list != null) {
            initVideoAdapter(list);
        }

        // Makes the mailbox inside the tip text clickable: a tap copies the mailbox to the
        // clipboard and shows a toast.
        String content = configVo.getVideo_tips_5();
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", configVo.getMailbox());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast("已复制到剪切板");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the default link underline, so only the
                // blue color is applied.
                ds.setColor(ResourcesUtils.getColor(R.color.blue));
            }
        };
        // The span covers the first occurrence of the mailbox, so the mailbox must appear in the
        // tip text. Example: for the content "Contact HELP now" and the mailbox "HELP", the start
        // is 8 and the end is 8 + 4 = 12.
        spannable.setSpan(clickableSpan, content.indexOf(configVo.getMailbox()), content.indexOf(configVo.getMailbox()) + configVo.getMailbox().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setText(spannable);

        // The empty view shows the second tip and two links that open the registration pages in
        // the web screen.
        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
        tvEmptyContent.setText(configVo.getVideo_tips_2());
        TextView tv_gradingTest = emptyView.findViewById(R.id.tv_gradingTest);
        TextView tv_registrationPoint = emptyView.findViewById(R.id.tv_registrationPoint);
        tv_gradingTest.setOnClickListener((v) -> {
            startWebViewActivity("在线报名", configVo.getGradingTest());
        });
        tv_registrationPoint.setOnClickListener((v) -> {
            startWebViewActivity("报名点申请", configVo.getRegistrationPoint());
        });
    }

    /**
     * Opens the in-app web screen with the title and URL as the extra_title and extra_url extras.
     */
    private void startWebViewActivity(String title, String url) {
        startActivity(new Intent(mActivity, AppWebViewActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_url", url));
    }

    /**
     * Builds the adapter and its listeners on the first call only, then sizes the list through
     * setEmptyView on every call.
     */
    private void initVideoAdapter(List<VideoModel> list) {
        if (videoManagerAdapter == null) {
            videoManagerAdapter = new LocalVideoManagerAdapter(list);
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setAdapter(videoManagerAdapter);

            videoManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
                VideoModel videoModel = (VideoModel) adapter.getItem(position);

                startActivity(new Intent(mActivity, VodPlayActivity.class)
                        .putExtra("cover_url", videoModel.getCover_path())
                        .putExtra("play_url", videoModel.getVideo_path()));
            });

            // Only the ll_upload child is handled. A video in state 1 is paused: the manager's
            // pause is called, and the row is set to state 2, redrawn and saved with
            // daoSession.update. A video in any other state is passed to addUploadVideo.
            videoManagerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.ll_upload:
                        VideoModel videoModel = (VideoModel) adapter.getItem(position);
                        if (videoModel.getState() == 1) {
                            uploadVideoManager.pause();
                            videoModel.setState(2);
                            adapter.notifyItemChanged(position);
                            daoSession.update(videoModel);
                        } else {
                            uploadVideoManager.addUploadVideo(videoModel);
                        }
                        break;
                }
            });
        }

        setEmptyView();
    }

    /**
     * Finds the row with the same id, marks it state 1 and stores the new progress, then redraws
     * only that row; an event for a video not in the list changes nothing.
     */
    @Override
    public void onMediaPublishProgress(VideoModel uploadVideo, long progress) {
        List<VideoModel> data = videoManagerAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            VideoModel video = data.get(i);
            if (video.getId() == uploadVideo.getId()) {
                video.setState(1);
                if (video.getProgress() != progress) {
                    video.setProgress(progress);
                }
                videoManagerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marks the matching row state 4 with progress 100 but keeps it in the list.
     */
    @Override
    public void onMediaPublishComplete(VideoModel uploadVideo, TXUGCPublishTypeDef.TXPublishResult result) {
        List<VideoModel> data = videoManagerAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            VideoModel video = data.get(i);
            if (video.getId() == uploadVideo.getId()) {
                video.setProgress(100L);
                video.setState(4);
                videoManagerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marks the matching row state 5; since that is not state 1, a later tap on its upload control
     * passes it to addUploadVideo again.
     */
    @Override
    public void onPublishError(VideoModel uploadVideo) {
        List<VideoModel> data = videoManagerAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            VideoModel video = data.get(i);
            if (video.getId() == uploadVideo.getId()) {
                video.setState(5);
                videoManagerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the matching row and reruns setEmptyView, so removing the last row switches the list
     * to the empty view.
     */
    @Override
    public void onPublishSuccess(VideoModel uploadVideo) {
        List<VideoModel> data = videoManagerAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            VideoModel video = data.get(i);
            if (video.getId() == uploadVideo.getId()) {
                video.setProgress(100L);
                videoManagerAdapter.remove(i);
                setEmptyView();
                break;
            }
        }
    }

    /**
     * An empty adapter gets a full-height RecyclerView, a fresh empty data list and the empty
     * view, so the empty view fills the area, and the hint is hidden. Otherwise the list wraps its
     * content and the hint is shown.
     */
    private void setEmptyView() {
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        if (videoManagerAdapter.getData().size() == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rv.setLayoutParams(params);
            videoManagerAdapter.setNewData(new ArrayList<>());
            videoManagerAdapter.setEmptyView(emptyView);
            SDViewUtils.setGone(tvHint);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rv.setLayoutParams(params);
            SDViewUtils.setVisible(tvHint);
        }
    }

    /**
     * Removes the listener so the manager stops calling this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadVideoManager.removeVideoUploadListener();
    }
}
