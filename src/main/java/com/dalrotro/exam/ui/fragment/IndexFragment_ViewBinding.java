/*
 * Connects IndexFragment's thirteen view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each field by ID in the given root view, and unbind
 * sets them back to null. The fields therefore hold views only between those two calls.
 */
package com.dalrotro.exam.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalrotro.exam.R;

/**
 * Holds the fragment until unbind; a null value marks the bindings as already cleared.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing from the layout or
    // the view has another type, so the layout and the field types must match.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.cvBanner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cvBanner'", CardView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.llSimulate = Utils.findRequiredViewAsType(source, R.id.ll_simulate, "field 'llSimulate'", LinearLayout.class);
    target.rlExamManager = Utils.findRequiredViewAsType(source, R.id.rl_exam_manager, "field 'rlExamManager'", RelativeLayout.class);
    target.rlVideoManager = Utils.findRequiredViewAsType(source, R.id.rl_video_manager, "field 'rlVideoManager'", RelativeLayout.class);
    target.tvExamNum = Utils.findRequiredViewAsType(source, R.id.tv_exam_num, "field 'tvExamNum'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw IllegalStateException instead of
    // running again.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the old views.
    target.flTitle = null;
    target.tvTitle = null;
    target.cvBanner = null;
    target.banner = null;
    target.llSimulate = null;
    target.rlExamManager = null;
    target.rlVideoManager = null;
    target.tvExamNum = null;
    target.tvVideoNum = null;
    target.rvVideo = null;
    target.llStep1 = null;
    target.llStep2 = null;
    target.llStep3 = null;
  }
}
