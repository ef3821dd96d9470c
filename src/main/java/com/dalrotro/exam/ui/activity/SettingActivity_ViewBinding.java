/*
 * Fills SettingActivity's eight view fields from its layout when constructed and nulls the same
 * eight in unbind(). unbind() may run only once per binding.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). That null is the only marker of the cleared state.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Views are looked up in the window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // rlClearCache and rlVersion are typed as RelativeLayout. Their layout elements must be
    // RelativeLayout or a subclass, or the typed lookup throws.
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    // checkBoxWifi is typed as CheckBox. Changing that view in the layout to another widget means
    // changing the type here and in the activity's field.
    target.checkBoxWifi = Utils.findRequiredViewAsType(source, R.id.checkbox_wifi, "field 'checkBoxWifi'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the eight fields so the activity holds no views after unbind(). Keep this list
    // in step with the lookups above.
    target.rlClearCache = null;
    target.tvCacheSize = null;
    target.rlVersion = null;
    target.tvVersion = null;
    target.tvExit = null;
    target.checkBoxWifi = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
  }
}
