/*
 * Binds VodPlayerProgressView's six view fields to views from its layout and clears them again on
 * unbind. The constructor fills the fields by id, and unbind nulls them so the target drops its
 * view references.
 */
package com.dalrotro.exam.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class VodPlayerProgressView_ViewBinding implements Unbinder {
  private VodPlayerProgressView target;

  @UiThread
  public VodPlayerProgressView_ViewBinding(VodPlayerProgressView target) {
    // With one argument, the target view also serves as the source to search for its own children.
    this(target, target);
  }

  @UiThread
  public VodPlayerProgressView_ViewBinding(VodPlayerProgressView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.flScreen = Utils.findRequiredViewAsType(source, R.id.fl_screen, "field 'flScreen'", FrameLayout.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodPlayerProgressView target = this.target;
    // A second unbind fails here because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProgress = null;
    target.seekBar = null;
    target.tvProgressTime = null;
    target.tvTotalTime = null;
    target.flScreen = null;
    target.ivFullScreen = null;
  }
}
