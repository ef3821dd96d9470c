/*
 * Full-screen activity that plays one video. initData reads the play and cover URLs from the
 * launching Intent. initView turns the screen on, keeps it awake, goes full screen and passes both
 * URLs to the bound VodPlayerView, so it depends on initData having run first. Through
 * CustomAdapt, screen sizes are scaled against a 360 dp height.
 */
package com.dalrotro.exam.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.view.VodPlayerView;

import me.jessyan.autosize.internal.CustomAdapt;

public class VodPlayActivity extends BaseActivity implements CustomAdapt {


    /**
     * Filled by VodPlayActivity_ViewBinding from the act_vod_play layout.
     */
    @BindView(R.id.vodPlayerView)
    VodPlayerView vodPlayerView;


    /**
     * Url 播放地址
     */
    public static final String PLAY_URL = "play_url";
    /**
     * 封面 Url
     */
    public static final String COVER_URL = "cover_url";
    private String playUrl;
    private String coverUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vod_play;
    }


    @Override
    protected void inject() {
        getActivityComponent().inject(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is missing, and that null reaches the player
        // unchanged.
        playUrl = getIntent().getStringExtra(PLAY_URL);
        coverUrl = getIntent().getStringExtra(COVER_URL);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //播放时锁定屏不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        vodPlayerView.setPlayData(playUrl, coverUrl);
    }


    @Override
    public boolean isBaseOnWidth() {
        // Returning false scales by height instead of width, so 360 dp spans the screen's height.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 360F;
    }
}
