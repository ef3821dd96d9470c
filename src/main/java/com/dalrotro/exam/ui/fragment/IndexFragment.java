/*
 * Builds the home screen: a banner carousel, a horizontal list of recommended videos, badge counts
 * for exam and video management, and six entry views that open other screens or in-app web pages.
 * initData reads the cached config and user info from preferences and requests the banner and
 * recommended videos from ConfigApi. Every onResume requests the user info again from UserApi to
 * refresh the badges. The six entry views share one click handler that dispatches on view ID. Web
 * pages open through startWebViewActivity, with a title and URL taken from the cached config or
 * from a banner item.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.BannerVo;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.api.bean.VideoVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ChooseMajorActivity;
import com.dalrotro.exam.ui.activity.ExamManagerActivity;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.adapter.RecommendVideoAdapter;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 首页
 */

public class IndexFragment extends BaseFragment {

    /**
     * The views below are bound by ID from the frag_index layout through ButterKnife, and they
     * hold views only while that binding is active.
     */
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.cv_banner)
    CardView cvBanner;
    @BindView(R.id.convenientBanner)
    ConvenientBanner banner;
    @BindView(R.id.ll_simulate)
    LinearLayout llSimulate;
    @BindView(R.id.rl_exam_manager)
    RelativeLayout rlExamManager;
    @BindView(R.id.rl_video_manager)
    RelativeLayout rlVideoManager;
    @BindView(R.id.tv_exam_num)
    TextView tvExamNum;
    @BindView(R.id.tv_video_num)
    TextView tvVideoNum;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.ll_step3)
    LinearLayout llStep3;

    /**
     * Supplied by the fragment component in inject(); their result callbacks are what update the
     * banner, video list and badges.
     */
    @Inject
    ConfigApi configApi;
    @Inject
    UserApi userApi;
    /**
     * Cached config from preferences; its URLs feed the three step entries, so it must be loaded
     * before a step is tapped.
     */
    private ConfigVo configVo;
    /**
     * Latest user info; it starts as the preferences copy and is replaced by each successful
     * requestUserInfo response.
     */
    private UserInfoVo userInfoVo;
    /**
     * Created on the first successful recommended-video response and then kept.
     */
    private RecommendVideoAdapter videoAdapter;

    public IndexFragment() {
    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From Android M on, pads the title bar down by the status bar height so the title is
        // drawn below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_index;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // initBanner and initRecommendVideo use only their response data, so reading preferences
        // after starting these requests does not affect them.
        getBanner();
        getRecommendVideo();

        configVo = XPreferencesUtils.getConfig();
        userInfoVo = XPreferencesUtils.getUserInfo();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        tvTitle.setText("首页");

        initUserInfo();

        // One handler serves the six views passed after the lambda; each case starts a screen, and
        // the step cases read their URLs from configVo at tap time.
        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.ll_simulate:
                    startActivity(new Intent(mActivity, ChooseMajorActivity.class));
                    break;
                case R.id.rl_exam_manager:
                    startActivity(new Intent(mActivity, ExamManagerActivity.class));
                    break;
                case R.id.rl_video_manager:
                    startActivity(new Intent(mActivity, VideoManagerActivity.class));
                    break;
                case R.id.ll_step1:
                    startWebViewActivity("在线报名", configVo.getGradingTest());
                    break;
                case R.id.ll_step2:
                    startWebViewActivity("录制视频", configVo.getVideoCapture());
                    break;
                case R.id.ll_step3:
                    startWebViewActivity("成绩查询", configVo.getVideoUpload());
                    break;
                default:
                    break;
            }

        }, llSimulate, rlExamManager, rlVideoManager, llStep1, llStep2, llStep3);

    }

    /**
     * Shows a badge only for a positive count and hides it for zero or less; with no user info
     * both badges are left as they are. Example: an examManagementNum of 3 shows "3", while 0
     * hides the badge.
     */
    private void initUserInfo() {
        if (userInfoVo != null) {
            if (userInfoVo.getExamManagementNum() > 0) {
                SDViewUtils.setVisible(tvExamNum);
                // Concatenating with "" turns the int into text; passing the int directly would
                // make setText treat it as a string resource ID.
                tvExamNum.setText("" + userInfoVo.getExamManagementNum());
            } else {
                SDViewUtils.setGone(tvExamNum);
            }

            if (userInfoVo.getVideoManagementNum() > 0) {
                SDViewUtils.setVisible(tvVideoNum);
                tvVideoNum.setText("" + userInfoVo.getVideoManagementNum());
            } else {
                SDViewUtils.setGone(tvVideoNum);
            }
        }
    }

    /**
     * Opens the in-app web screen, passing the title and URL as the extra_title and extra_url
     * extras.
     */
    private void startWebViewActivity(String title, String url) {
        startActivity(new Intent(mActivity, AppWebViewActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_url", url));
    }


    /**
     * A non-OK banner result is ignored without a message, and errors raised by the request go to
     * ErrorConsumer.
     */
    private void getBanner() {
        configApi.getBanner(result -> {
            if (configApi.isOk(result)) {
                initBanner(result.getData());
            }
        }, new ErrorConsumer());
    }


    /**
     * Requests the user info on each resume, so the badges are updated after returning from the
     * screens opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
    }

    /**
     * On success replaces userInfoVo and redraws the badges; otherwise shows the server's message
     * in a toast.
     */
    private void requestUserInfo() {
        userApi.getUserInfo(result -> {
            if (userApi.isOk(result)) {
                userInfoVo = result.getData();
                initUserInfo();
            } else {
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer());
    }

    /**
     * Works like getBanner, but a non-OK result shows the server's message in a toast.
     */
    private void getRecommendVideo() {
        configApi.getRecommendVideo(result -> {
            if (configApi.isOk(result)) {
                initRecommendVideo(result.getData());
            } else {
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer());
    }

    /**
     * Builds the horizontal list and its click handler on the first call only; a later call leaves
     * the existing adapter and its data unchanged. Tapping an item opens the player with the
     * video's picture as cover and its URL as play source.
     */
    private void initRecommendVideo(List<VideoVo> data) {
        if (videoAdapter == null) {
            videoAdapter = new RecommendVideoAdapter(data);
            rvVideo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            rvVideo.setAdapter(videoAdapter);

            videoAdapter.setOnItemClickListener((adapter, view, position) -> {
                VideoVo videoVo = (VideoVo) adapter.getItem(position);

                startActivity(new Intent(mActivity, VodPlayActivity.class)
                        .putExtra("cover_url", videoVo.getPicture())
                        .putExtra("play_url", videoVo.getUrl()));
            });
        }
    }

    /**
     * Image URLs for the banner pages, rebuilt from each banner list in list order, so a page
     * position also indexes the BannerVo it came from.
     */
    private List<String> bannerImages = new ArrayList<>();

    private void initBanner(List<BannerVo> list) {
        // A null or empty list hides the whole banner card.
        if (list == null || list.size() == 0) {
            cvBanner.setVisibility(View.GONE);
            return;
        }

        cvBanner.setVisibility(View.VISIBLE);

        bannerImages.clear();

        // Sizes the banner to a 343:140 width-to-height ratio of the screen width minus 36dp.
        // Multiplying before dividing keeps precision, since 140 / 343 alone is 0 in integer math.
        // Example: with a width of 1080 px and dp2px(36) returning 108, mWidth is 972 and the
        // height is 972 * 140 / 343 = 396.
        int mWidth = SDViewUtils.getScreenWidth() - SDViewUtils.dp2px(36);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.height = mWidth * 140 / 343;
        banner.setLayoutParams(lp);

        for (BannerVo bannerVo : list) {
            bannerImages.add(bannerVo.getPicture());
        }
        // Each page is drawn by a new NetworkImageHolderView, the two indicator images are aligned
        // right, and pages advance automatically every 3000 ms.
        banner.setPages(NetworkImageHolderView::new, bannerImages)
                .setPageIndicator(new int[]{R.mipmap.icon_indicator, R.mipmap.icon_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener((position) -> {
                    // Opens the tapped banner's own URL in the web screen, with the banner's
                    // title.
                    BannerVo bannerVo = list.get(position);
                    startWebViewActivity(bannerVo.getTitle(), bannerVo.getUrl());
                })
                .startTurning(3000);
    }

    /**
     * Draws one banner page: createView makes the ImageView and keeps it in the field, and
     * UpdateUI loads the page's image URL into it through GlideUtil. FIT_XY stretches the image to
     * the view's size without keeping its aspect ratio.
     */
    private class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            GlideUtil.load(context, imageView, data);
        }
    }
}
