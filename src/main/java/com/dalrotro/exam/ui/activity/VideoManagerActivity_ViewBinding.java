/*
 * Fills VideoManagerActivity's search box, delete icon, indicator, pager, arrow, right-hand layout
 * and text, and a plain view from its layout. unbind() then nulls all eight fields and drops the
 * target.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoManagerActivity_ViewBinding implements Unbinder {
  private VideoManagerActivity target;

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
    // Views are looked up in the window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The delete icon's id, iv_edt_delete, differs from its field name. Renaming the id in the
    // layout must be matched here.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_edt_delete, "field 'ivDelete'", ImageView.class);
    // The MagicIndicator and the ViewPager are only looked up here. Nothing in this class links
    // the indicator to the pager.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // viewLine uses the untyped lookup, so any View in the layout satisfies it. It still throws if
    // the id is missing.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManagerActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eight fields the constructor set. A field added above without a null here
    // keeps its view after unbind().
    target.edtSearch = null;
    target.ivDelete = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.ivArrow = null;
    target.llRight = null;
    target.tvRight = null;
    target.viewLine = null;
  }
}
