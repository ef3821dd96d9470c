/*
 * Binds the hint text, the list and the SmartRefreshLayout of a VideoManagerFragment's inflated
 * layout into its fields, and nulls them again on unbind. The constructor runs on the UI thread
 * with the inflated view as source, and unbind may be called once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoManagerFragment_ViewBinding implements Unbinder {
  private VideoManagerFragment target;

  @UiThread
  public VideoManagerFragment_ViewBinding(VideoManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // This binding looks up the refresh layout last, while ExamManagerFragment's binding looks it
    // up first. The order only decides which missing view gets reported first.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManagerFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
