/*
 * Binds each annotated field of VodPlayerView to its view in the inflated layout, and clears the
 * fields again on unbind. The constructor looks up every id and fails with the quoted field
 * description when a view is missing or has the wrong type. Unbind sets the same fields to null
 * and may run only once per binding.
 */
package com.dalrotro.exam.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VodPlayerView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; null afterwards marks the bindings as cleared.
     */
    private VodPlayerView target;

    @UiThread
    public VodPlayerView_ViewBinding(VodPlayerView target) {
        // The view is its own layout root, so it serves both as target and as the source searched
        // for ids.
        this(target, target);
    }

    @UiThread
    public VodPlayerView_ViewBinding(VodPlayerView target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
        target.ivRestart = Utils.findRequiredViewAsType(source, R.id.iv_restart, "field 'ivRestart'", ImageView.class);
        target.ivLoop = Utils.findRequiredViewAsType(source, R.id.iv_loop, "field 'ivLoop'", ImageView.class);
        target.tvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tvRestart'", TextView.class);
        target.tvLoop = Utils.findRequiredViewAsType(source, R.id.tv_loop, "field 'tvLoop'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.vodProgressView, "field 'progressView'", VodPlayerProgressView.class);
        // titleView is declared as a plain View, so this lookup needs no type check.
        target.titleView = Utils.findRequiredView(source, R.id.view_title, "field 'titleView'");
        target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
        target.videoPlayFunctionView = Utils.findRequiredViewAsType(source, R.id.video_function, "field 'videoPlayFunctionView'", VideoPlayFunctionView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.llPlayEnd = Utils.findRequiredViewAsType(source, R.id.ll_play_end, "field 'llPlayEnd'", LinearLayout.class);
        target.llRestart = Utils.findRequiredViewAsType(source, R.id.ll_restart, "field 'llRestart'", LinearLayout.class);
        target.llLoop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'llLoop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodPlayerView target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 16 fields the constructor set, so any access to them after unbind sees
        // null.
        target.videoView = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.ivStart = null;
        target.ivRestart = null;
        target.ivLoop = null;
        target.tvRestart = null;
        target.tvLoop = null;
        target.progressView = null;
        target.titleView = null;
        target.flMore = null;
        target.videoPlayFunctionView = null;
        target.flBack = null;
        target.llPlayEnd = null;
        target.llRestart = null;
        target.llLoop = null;
    }
}
