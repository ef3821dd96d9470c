/*
 * Binds eight views of a PersonalFragment's inflated layout into its fields: the head image, three
 * text fields and four LinearLayout rows. Each is looked up by id in the source view. unbind nulls
 * the same eight fields, so the fragment keeps none of them once its view is torn down.
 */
package com.dalrotro.exam.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // The rows are bound as plain layouts, and this class attaches no click listeners to them, so
    // any tap handling has to be set up by the fragment itself.
    target.llQRCode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQRCode'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added above needs a
    // matching line here as well.
    target.ivHead = null;
    target.tvName = null;
    target.tvOrg = null;
    target.tvInfo = null;
    target.llQRCode = null;
    target.llAbout = null;
    target.llSetting = null;
    target.llUserInfo = null;
  }
}
