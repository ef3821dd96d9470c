/*
 * Binds LocalVideoManagerFragment's list and hint text from a given root view and clears them on
 * unbind. The ids match AllVideoManagerFragment's, so both can share one layout.
 */
package com.dalrotro.exam.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class LocalVideoManagerFragment_ViewBinding implements Unbinder {
  private LocalVideoManagerFragment target;

  /**
   * No window-based constructor exists; the caller passes the fragment's root as source.
   */
  @UiThread
  public LocalVideoManagerFragment_ViewBinding(LocalVideoManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoManagerFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment keeps no references to its list or hint view.
    target.rv = null;
    target.tvHint = null;
  }
}
