/*
 * Fills ExamManagerActivity's view fields from its layout and empties them again on unbind.
 * ButterKnife.bind(activity) creates this binding through the one-argument constructor, which
 * searches the whole window, so the fields become usable only after that call and stop being
 * usable after unbind.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExamManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; it is null once unbind has run.
   */
  private ExamManagerActivity target;

  @UiThread
  public ExamManagerActivity_ViewBinding(ExamManagerActivity target) {
    // Views are looked up in the window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are assigned directly from this class, so they must stay non-private in
   * ExamManagerActivity.
   */
  @UiThread
  public ExamManagerActivity_ViewBinding(ExamManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    // findRequiredView checks only that the id exists, so view_line may be any kind of View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_edt_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamManagerActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbind; any field added
    // to the constructor needs a matching line here.
    target.magicIndicator = null;
    target.viewLine = null;
    target.viewPager = null;
    target.edtSearch = null;
    target.ivDelete = null;
  }
}
