/*
 * Shows a playback progress bar with elapsed and total time labels and a screen-mode button. It
 * switches between a large full-screen look and a compact window look. Views are bound by
 * ButterKnife after the layout is inflated. Taps on the screen button go to an
 * OnVodProgressViewClickListener, and seek bar drags go to whatever listener the caller passes in.
 * setProgress moves the bar and rewrites both time labels from the bar's current maximum.
 */
package com.dalrotro.exam.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotro.exam.R;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDDateUtil;
import com.dalrotro.exam.utils.SDViewUtils;

public class VodPlayerProgressView extends FrameLayout {
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.seekbar)
    SeekBar seekBar;

    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;

    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    @BindView(R.id.fl_screen)
    FrameLayout flScreen;

    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;

    private OnVodProgressViewClickListener onVodProgressViewClickListener;

    public VodPlayerProgressView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VodPlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VodPlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * seekBar is bound in the constructor, so this works on any constructed instance.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public interface OnVodProgressViewClickListener{
        void onClickScreen();
    }

    public void setOnVodProgressViewClickListener(OnVodProgressViewClickListener onVodProgressViewClickListener){
        this.onVodProgressViewClickListener = onVodProgressViewClickListener;
    }

    private void initView(Context context){
        inflate(context,R.layout.view_vod_progress,this);
        // Binding must follow inflation because ButterKnife looks up the views inside the inflated
        // layout.
        ButterKnife.bind(this);
        // Only fl_screen is registered, so the switch has one case. With no listener set, the tap
        // is ignored.
        RxViewUtils.clicks(v -> {
            switch (v.getId()){
                case R.id.fl_screen:
                    if(null != onVodProgressViewClickListener){
                        onVodProgressViewClickListener.onClickScreen();
                    }
                    break;
            }
        },flScreen);
    }

    /**
     * Full-screen look: 9sp labels, wider padding, an 11dp icon and a 50dp bar height. The bar
     * shows ic_player_screen.
     */
    public void setFullView(){
        tvProgressTime.setTextSize(9);
        tvTotalTime.setTextSize(9);

        tvProgressTime.setPadding(SDViewUtils.dp2px(27),0,0,0);
        seekBar.setPadding(SDViewUtils.dp2px(13),0,SDViewUtils.dp2px(13),0);
        flScreen.setPadding(SDViewUtils.dp2px(15),0,SDViewUtils.dp2px(27),0);

        // The existing layout params are changed in place and then set back, so the view picks up
        // the new size.
        ViewGroup.LayoutParams layoutParams = ivFullScreen.getLayoutParams();
        layoutParams.width = SDViewUtils.dp2px(11);
        layoutParams.height = SDViewUtils.dp2px(11);
        ivFullScreen.setLayoutParams(layoutParams);
        ivFullScreen.setImageResource(R.mipmap.ic_player_screen);

        ViewGroup.LayoutParams layoutParams1 = llProgress.getLayoutParams();
        layoutParams1.height = SDViewUtils.dp2px(50);
        llProgress.setLayoutParams(layoutParams1);
    }

    /**
     * Window look: 6sp labels, tight padding, a 7dp icon and a 20dp bar height. The bar shows
     * ic_player_fullscreen.
     */
    public void setWindowView(){
        tvProgressTime.setTextSize(6);
        tvTotalTime.setTextSize(6);

        tvProgressTime.setPadding(SDViewUtils.dp2px(5),0,0,0);
        seekBar.setPadding(SDViewUtils.dp2px(3),0,SDViewUtils.dp2px(3),0);
        flScreen.setPadding(SDViewUtils.dp2px(5),0,SDViewUtils.dp2px(5),0);

        ViewGroup.LayoutParams layoutParams = ivFullScreen.getLayoutParams();
        layoutParams.width = SDViewUtils.dp2px(7);
        layoutParams.height = SDViewUtils.dp2px(7);
        ivFullScreen.setLayoutParams(layoutParams);
        ivFullScreen.setImageResource(R.mipmap.ic_player_fullscreen);

        ViewGroup.LayoutParams layoutParams1 = llProgress.getLayoutParams();
        layoutParams1.height = SDViewUtils.dp2px(20);
        llProgress.setLayoutParams(layoutParams1);
    }

    public void setMax(int totalTime) {
        seekBar.setMax(totalTime);
    }

    public int getMax(){
       return seekBar.getMax();
    }


    /**
     * progress and the seek bar's maximum go through the same SDDateUtil minute and second
     * formatters, joined as "minutes:seconds".
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        StringBuilder sbProgress = new StringBuilder();
        StringBuilder sbDuration = new StringBuilder();
        sbProgress.append(SDDateUtil.getTotalMinutesFormat(progress)).append(":").append(SDDateUtil.getDuringSecondsFormat(progress));
        // The total label is rebuilt from seekBar.getMax() on every call. setMax should therefore
        // come first, or the total shows the old maximum.
        sbDuration.append(SDDateUtil.getTotalMinutesFormat(seekBar.getMax())).append(":").append(SDDateUtil.getDuringSecondsFormat(seekBar.getMax()));
        tvProgressTime.setText(sbProgress.toString());
        tvTotalTime.setText(sbDuration.toString());
    }

    /**
     * Returns the label text, not the bar position. Within this class only setProgress writes the
     * label, so it reflects the last setProgress call.
     */
    public String getCurrentTime(){
        return tvProgressTime.getText().toString();
    }


}
