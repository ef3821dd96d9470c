/*
 * Fills LoginActivity's WeChat button and its five text links from the layout and empties them on
 * unbind. ButterKnife.bind(activity) creates it through the one-argument constructor, so all six
 * ids must be in the activity's layout.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are looked up in the window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The six fields are assigned directly from this class, so they must stay non-private in
    // LoginActivity; a missing id fails here at once, not later on a click.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.ivLoginWechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    // The text links are looked up only as TextView, so a layout may use a TextView subclass for
    // them.
    target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.tv_registration, "field 'tvRegistration'", TextView.class);
    target.tvLoginIssues = Utils.findRequiredViewAsType(source, R.id.tv_login_issues, "field 'tvLoginIssues'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvAnd = Utils.findRequiredViewAsType(source, R.id.tv_and, "field 'tvAnd'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared first, calling unbind twice throws rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is nulled here, so the activity keeps no views after unbind.
    target.ivLoginWechat = null;
    target.tvRegistration = null;
    target.tvLoginIssues = null;
    target.tvAgreement = null;
    target.tvAnd = null;
    target.tvPolicy = null;
  }
}
