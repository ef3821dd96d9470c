/*
 * Wraps a TXVodPlayer in a FrameLayout with its own controls: a start button, a progress bar, a
 * title bar, an end-of-play panel and a function panel for rate, loop and render mode. The public
 * methods setPlayData, playUrl, pause, resume and stopPlay drive the player, and each keeps
 * playType and the start button icon in step. Clicks are routed through these same methods. The
 * player reports back through onPlayEvent, which feeds the progress bar, hides idle controls, and
 * at the end of play either starts again or shows the end panel. Full screen moves this view
 * between its own parent and the window's decor view, using layout params captured once the view
 * is attached.
 */
package com.dalrotro.exam.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.model.VideoFunctionModel;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器
 */
public class VodPlayerView extends FrameLayout implements ITXVodPlayListener {

    /**
     * 窗口模式下播放
     */
    public static final int PLAYMODE_WINDOW = 1;

    /**
     * 全屏模式下播放
     */
    public static final int PLAYMODE_FULLSCREEN = 2;

    @BindView(R.id.iv_video_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_restart)
    ImageView ivRestart;
    @BindView(R.id.iv_loop)
    ImageView ivLoop;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.tv_loop)
    TextView tvLoop;
    @BindView(R.id.vodProgressView)
    VodPlayerProgressView progressView;
    /**
     * 标题区域
     */
    @BindView(R.id.view_title)
    View titleView;
    /**
     * 功能区域按钮
     */
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.video_function)
    VideoPlayFunctionView videoPlayFunctionView;

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.ll_play_end)
    LinearLayout llPlayEnd;
    @BindView(R.id.ll_restart)
    LinearLayout llRestart;
    @BindView(R.id.ll_loop)
    LinearLayout llLoop;

    /**
     * Created once in initView and bound to videoView; every control method checks it for null
     * before use.
     */
    private TXVodPlayer mVodPlayer;
    /**
     * Last URL set by setPlayData or playUrl; restart, loop and any replay after stop or end all
     * reuse it, and seek does nothing while it is empty.
     */
    private String playUrl;
    /**
     * 播放状态 0.停止 1.开始 2.结束 3.暂停
     */
    private int playType;
    private Context mContext;
    /**
     * Holds one of the two PLAYMODE constants; the progress view's toggle flips it right after
     * calling fullScreen.
     */
    private int mPlayMode = PLAYMODE_WINDOW;
    /**
     * Params this view had in its original parent, read once after attachment and put back on
     * leaving full screen.
     */
    private ViewGroup.LayoutParams mLayoutParamWindowMode;
    private ViewGroup.LayoutParams mLayoutParamFullScreenMode;
    /**
     * Original parent, into which fullScreen(false) adds the view again; set in the posted block
     * of initView.
     */
    private ViewGroup parentView;

    /**
     * When true, the end-of-play event starts the same URL again instead of showing the end panel;
     * set by the loop button or the function panel.
     */
    private boolean loop;

    public VodPlayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find its views, and
     * binding must come before initVodplayer and setListener, which use the bound fields.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.view_vod_player, this);
        ButterKnife.bind(this);
        initVodplayer();
        setListener();

        // Posted so it runs once the view is attached, when getParent and getLayoutParams have
        // values to capture.
        post(() -> {
            // Window params are taken only while in window mode, so they are never overwritten
            // with the full-screen ones.
            if (mPlayMode == PLAYMODE_WINDOW) {
                mLayoutParamWindowMode = getLayoutParams();
            }
            try {
                parentView = (ViewGroup) getParent();
                // Full screen puts the view into the decor view, a FrameLayout, so the full-screen
                // params are FrameLayout's, whatever the window-mode parent is.
                mLayoutParamFullScreenMode = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initVodplayer() {
        // Renders into the bound video view and sends events to this view's onPlayEvent; render
        // mode starts at 1, the same value the function panel picks for any item but the first.
        mVodPlayer = new TXVodPlayer(mContext);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setVodListener(this);
        mVodPlayer.setRenderMode(1);
    }

    /**
     * 设置播放资源
     *
     * @param playUrl 视频播放地址
     * @param cover   视频封面url或本地路径
     */
    public void setPlayData(String playUrl, String cover) {
        // Only stores the URL; playback starts later, for example from the start button, whose
        // first click sees playType 0 and calls playUrl.
        setPlayUrl(playUrl);
        if (!TextUtils.isEmpty(cover)) {
            // A cover starting with http, which includes https, is loaded remotely; anything else
            // is read as a local file path into a bitmap. An empty or null cover leaves the
            // current image.
            if (cover.startsWith("http")) {
                GlideUtil.load(mContext, ivCover, cover);
            } else {
                ivCover.setImageBitmap(ImageUtils.getBitmap(cover));
            }
        }
    }

    private void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * 播放视频
     *
     * @param playUrl 视频播放地址
     */
    public void playUrl(String playUrl) {
        if (mVodPlayer != null) {
            // An empty URL returns before any state changes, so the previous URL and playType
            // stay.
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
            setPlayUrl(playUrl);
            mVodPlayer.startVodPlay(playUrl);
            ivStart.setImageResource(R.mipmap.ic_player_playing);
            playType = 1;
            SDViewUtils.setGone(ivStart);
            SDViewUtils.setGone(ivCover);
            // Resets the hide-controls mark so the 5000 ms count in onPlayEvent restarts at the
            // beginning of the new play.
            lastProgress = 0;
        }
    }

    /**
     * 判断视频播放状态
     *
     * @return true-正在播放
     */
    public boolean isPlaying() {
        // Asks the player rather than playType, and gives false when no player exists.
        return mVodPlayer != null ? mVodPlayer.isPlaying() : false;
    }

    /**
     * 播放停止
     */
    public void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(false);
            ivStart.setImageResource(R.mipmap.ic_player_stop);
            // State 0 makes the next start button click call playUrl from the beginning rather
            // than resume.
            playType = 0;
        }
    }

    /**
     * 播放暂停
     */
    public void pause() {
        // Acts only while the player reports playing, so a repeat pause or a pause before start
        // changes nothing; the start button is shown so the user can resume.
        if (mVodPlayer != null && mVodPlayer.isPlaying()) {
            mVodPlayer.pause();
            ivStart.setImageResource(R.mipmap.ic_player_stop);
            ivStart.setVisibility(VISIBLE);
            playType = 3;
        }
    }

    /**
     * 播放恢复
     */
    public void resume() {
        // Resumes only from state 3; stopped or ended play must go through playUrl instead.
        if (mVodPlayer != null && playType == 3) {
            mVodPlayer.resume();
            ivStart.setImageResource(R.mipmap.ic_player_playing);
            playType = 1;
            SDViewUtils.setGone(ivStart);
        }
    }

    /**
     * 指定时间播放
     *
     * @param progress 播放时间 s
     */
    private void seek(int progress) {
        // Takes whole seconds, as converted by the seek bar listener, and is ignored while no URL
        // has been set.
        if (mVodPlayer != null) {
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
            mVodPlayer.seek(progress);
        }
    }

    private SeekBar.OnSeekBarChangeListener controlSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, so the setProgress calls from onPlayEvent don't feed back into
            // the player.
            if (fromUser) {
                //拖动进度时，实际上值已经变了
                int time = progress / 1000;
                seek(time);
                // Moving the mark to the drag point restarts the 5000 ms hide count from there.
                lastProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * 设置监听
     */
    private void setListener() {
        // One handler serves all six views listed after it, and the switch picks the action by
        // view id.
        RxViewUtils.clicks(view -> {
            switch (view.getId()) {
                case R.id.fl_back:
                    // Stops playback before finishing the host, which the cast requires to be a
                    // BaseActivity.
                    stopPlay();
                    ((BaseActivity) mContext).finish();
                    break;
                case R.id.fl_more:
                    //展示功能布局
                    showCourseVideoFunctionView(true);
                    break;
                case R.id.iv_start:
                    // Hides the end panel and the start button first; pause shows the button
                    // again, while play and resume leave it hidden.
                    showPlayEnd(false);
                    // Chooses by playType: stopped or ended replays the stored URL, paused
                    // resumes, playing pauses.
                    if (playType == 0 || playType == 2) {
                        playUrl(playUrl);
                    } else if (playType == 3) {
                        resume();
                    } else if (playType == 1) {
                        pause();
                    }
                    break;
                case R.id.ll_restart:
                    playUrl(playUrl);
                    showPlayEnd(false);
                    break;
                case R.id.ll_loop:
                    // Set before the replay, so this end and each later one restarts automatically
                    // until the function panel turns loop off.
                    loop = true;
                    playUrl(playUrl);
                    showPlayEnd(false);
                    break;
                case R.id.video_view:
                    //点击播放视图
                    videoViewClick();
                    break;
            }
        }, ivStart, llRestart, llLoop, videoView, flBack, flMore);

        progressView.setOnSeekBarChangeListener(controlSeekBarListener);
        // mPlayMode is updated after fullScreen runs, so during that call it still holds the old
        // mode.
        progressView.setOnVodProgressViewClickListener(() -> {
            if (mPlayMode == PLAYMODE_WINDOW) {
                fullScreen(true);
                mPlayMode = PLAYMODE_FULLSCREEN;
            } else {
                fullScreen(false);
                mPlayMode = PLAYMODE_WINDOW;
            }
        });
        videoPlayFunctionView.setOnItemChildListClickListener((adapter, view, position, type) -> {
            if (mVodPlayer != null) {
                VideoFunctionModel model = (VideoFunctionModel) adapter.getItem(position);
                switch (type) {
                    case 0:
                        // Rate row: the item title is parsed as the rate, so a title that isn't a
                        // number throws NumberFormatException.
                        mVodPlayer.setRate(Float.parseFloat(model.getTitle()));
                        break;
                    case 1:
                        // Loop row: the first item turns looping on, and any other item turns it
                        // off.
                        loop = position == 0;
                        break;
                    case 2:
                        // Render row: the first item selects mode 0, and any other item selects
                        // mode 1.
                        if (position == 0) {
                            mVodPlayer.setRenderMode(0);
                        } else {
                            mVodPlayer.setRenderMode(1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 视图点击
     */
    private void videoViewClick() {
        // Acts only while playing or paused. It toggles the start button, then makes the progress
        // bar, and in full screen the title bar, follow the button's new visibility.
        if (playType == 1 || playType == 3) {
            SDViewUtils.setVisibleOrGone(ivStart, !SDViewUtils.isVisible(ivStart));
            SDViewUtils.setVisibleOrGone(progressView, SDViewUtils.isVisible(ivStart));
            if (mPlayMode == PLAYMODE_FULLSCREEN) {
                SDViewUtils.setVisibleOrGone(titleView, SDViewUtils.isVisible(ivStart));
            }
        }
    }

    /**
     * 全屏播放
     *
     * @param isFull is full
     */
    private void fullScreen(boolean isFull) {
        // Only an Activity has a window whose decor view can host the player.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (isFull) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView != null) {
                    ((ViewGroup) getParent()).removeView(VodPlayerView.this);
                    decorView.addView(VodPlayerView.this);
                    // Uses the MATCH_PARENT params built in initView's posted block.
                    setLayoutParams(mLayoutParamFullScreenMode);
                    setFullView();
                }
            } else {
                //竖屏播放需要隐藏titleView 功能区
                SDViewUtils.setGone(titleView);
                // The function panel is closed as well, so window mode starts without it.
                showCourseVideoFunctionView(false);
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    ((ViewGroup) getParent()).removeView(this);
                    // Goes back to the parent captured after attachment, added after its other
                    // children, with the window params captured at the same time.
                    parentView.addView(this);
                    setLayoutParams(mLayoutParamWindowMode);
                    setWindowView();
                }
            }
        }
    }

    /**
     * 适配全屏播放
     */
    private void setFullView() {
        // Enlarges the three icons to 50 dp, gives the restart and loop items 50 dp margins on the
        // sides that face each other, and sets their labels to 10 sp.
        ViewGroup.LayoutParams ivStartLp = ivStart.getLayoutParams();
        ivStartLp.width = SDViewUtils.dp2px(50);
        ivStartLp.height = SDViewUtils.dp2px(50);
        ivStart.setLayoutParams(ivStartLp);

        ViewGroup.LayoutParams ivRestartLp = ivRestart.getLayoutParams();
        ivRestartLp.width = SDViewUtils.dp2px(50);
        ivRestartLp.height = SDViewUtils.dp2px(50);
        ivRestart.setLayoutParams(ivRestartLp);

        ViewGroup.LayoutParams ivLoopLp = ivLoop.getLayoutParams();
        ivLoopLp.width = SDViewUtils.dp2px(50);
        ivLoopLp.height = SDViewUtils.dp2px(50);
        ivLoop.setLayoutParams(ivLoopLp);

        LinearLayout.LayoutParams llRestartLp = (LinearLayout.LayoutParams) llRestart.getLayoutParams();
        llRestartLp.setMargins(0, 0, SDViewUtils.dp2px(50), 0);
        llRestart.setLayoutParams(llRestartLp);

        LinearLayout.LayoutParams llLoopLp = (LinearLayout.LayoutParams) llLoop.getLayoutParams();
        llLoopLp.setMargins(SDViewUtils.dp2px(50), 0, 0, 0);
        llLoop.setLayoutParams(llLoopLp);

        tvRestart.setTextSize(10);
        tvLoop.setTextSize(10);

        progressView.setFullView();
    }

    /**
     * 适配窗口播放
     */
    private void setWindowView() {
        // Sets the same fields as setFullView at window sizes: 18 dp icons, 20 dp margins and 6 sp
        // labels.
        ViewGroup.LayoutParams ivStartLp = ivStart.getLayoutParams();
        ivStartLp.width = SDViewUtils.dp2px(18);
        ivStartLp.height = SDViewUtils.dp2px(18);
        ivStart.setLayoutParams(ivStartLp);

        ViewGroup.LayoutParams ivRestartLp = ivRestart.getLayoutParams();
        ivRestartLp.width = SDViewUtils.dp2px(18);
        ivRestartLp.height = SDViewUtils.dp2px(18);
        ivRestart.setLayoutParams(ivRestartLp);

        ViewGroup.LayoutParams ivLoopLp = ivLoop.getLayoutParams();
        ivLoopLp.width = SDViewUtils.dp2px(18);
        ivLoopLp.height = SDViewUtils.dp2px(18);
        ivLoop.setLayoutParams(ivLoopLp);

        LinearLayout.LayoutParams llRestartLp = (LinearLayout.LayoutParams) llRestart.getLayoutParams();
        llRestartLp.setMargins(0, 0, SDViewUtils.dp2px(20), 0);
        llRestart.setLayoutParams(llRestartLp);

        LinearLayout.LayoutParams llLoopLp = (LinearLayout.LayoutParams) llLoop.getLayoutParams();
        llLoopLp.setMargins(SDViewUtils.dp2px(20), 0, 0, 0);
        llLoop.setLayoutParams(llLoopLp);

        tvRestart.setTextSize(6);
        tvLoop.setTextSize(6);

        progressView.setWindowView();
    }

    /**
     * 课程视频功能控制
     *
     * @param isDisplay 是否显示  true-显示 false-隐藏
     */
    private void showCourseVideoFunctionView(boolean isDisplay) {
        SDViewUtils.setVisibleOrGone(videoPlayFunctionView, isDisplay);
    }

    /**
     * 播放结束
     *
     * @param isWatchAgain 是否显示播放结束布局
     */
    private void showPlayEnd(boolean isWatchAgain) {
        // ivStart is hidden in both cases, so showing or hiding the end panel always leaves the
        // start button gone.
        SDViewUtils.setVisibleOrGone(llPlayEnd, isWatchAgain);
        SDViewUtils.setGone(ivStart);
    }

    /**
     * Progress in ms at which the controls were last hidden or the user last dragged the bar;
     * playUrl resets it to 0.
     */
    private int lastProgress = 0;

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // This event's bundle carries duration and progress in milliseconds, which set the bar's
        // max and position; it is used only while the player reports playing.
        if (event == 2005) {
            if (txVodPlayer.isPlaying()) {
                int duration_ms = bundle.getInt("EVT_PLAY_DURATION_MS");
                progressView.setMax(duration_ms);
                int progress_ms = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                progressView.setProgress(progress_ms);
                // Hides the controls once progress is 5000 ms or more past the last mark, since
                // reports need not land on it exactly. The mark then moves to this progress.
                if (progress_ms - lastProgress >= 5000) {
                    SDViewUtils.setGone(ivStart);
                    SDViewUtils.setGone(progressView);
                    SDViewUtils.setGone(titleView);
                    // Example: with the mark at 0, a report at 5200 ms hides the controls and sets
                    // the mark to 5200, so the next hide needs 10200 ms or more.
                    lastProgress = progress_ms;
                }
            }
        } else if (event == 2007) {
        } else if (event == 2014) {
        } else if (event == 2006) {
            // State 2 counts as ended, so the start button replays from the beginning; the bar is
            // filled to its max before looping or showing the end panel.
            playType = 2;
            progressView.setProgress(progressView.getMax());
            if (loop) {
                playUrl(playUrl);
            } else{
                showPlayEnd(true);
            }
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
