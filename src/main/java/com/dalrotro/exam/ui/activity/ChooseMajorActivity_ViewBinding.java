/*
 * Ties ChooseMajorActivity's four view fields to the views with matching ids in its layout, and
 * releases them again. The one-argument constructor searches the activity's decor view. unbind
 * clears the fields and may succeed only once.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class ChooseMajorActivity_ViewBinding implements Unbinder {
  private ChooseMajorActivity target;

  @UiThread
  public ChooseMajorActivity_ViewBinding(ChooseMajorActivity target) {
    // The decor view is the root of the activity's whole window, so the lookup covers the layout
    // the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMajorActivity_ViewBinding(ChooseMajorActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the expected
    // type.
    target.llChooseMajor = Utils.findRequiredViewAsType(source, R.id.ll_choose_major, "field 'llChooseMajor'", LinearLayout.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMajorActivity target = this.target;
    // target is cleared right after this check, so any second call to unbind ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseMajor = null;
    target.tvMajor = null;
    target.tvStart = null;
    target.tvHint = null;
  }
}
