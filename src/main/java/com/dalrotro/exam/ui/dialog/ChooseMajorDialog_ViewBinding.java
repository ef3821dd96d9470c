/*
 * Fills ChooseMajorDialog's five view fields from a root view and clears them again. The
 * constructor resolves each id to the expected view type and fails if a view is missing or has
 * another type. unbind may run once; a second call throws.
 */
package com.dalrotro.exam.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class ChooseMajorDialog_ViewBinding implements Unbinder {
  private ChooseMajorDialog target;

  @UiThread
  public ChooseMajorDialog_ViewBinding(ChooseMajorDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this lookup fails.
    target.llCameraPre = Utils.findRequiredViewAsType(source, R.id.ll_camera_pre, "field 'llCameraPre'", LinearLayout.class);
    target.llCameraRear = Utils.findRequiredViewAsType(source, R.id.ll_camera_rear, "field 'llCameraRear'", LinearLayout.class);
    target.ivCameraPre = Utils.findRequiredViewAsType(source, R.id.iv_camera_pre, "field 'ivCameraPre'", ImageView.class);
    target.ivCamreaRear = Utils.findRequiredViewAsType(source, R.id.iv_camera_rear, "field 'ivCamreaRear'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMajorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.llCameraPre = null;
    target.llCameraRear = null;
    target.ivCameraPre = null;
    target.ivCamreaRear = null;
    target.tvOk = null;
  }
}
