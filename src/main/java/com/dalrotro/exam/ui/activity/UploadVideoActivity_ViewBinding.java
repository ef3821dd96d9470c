/*
 * Binds the six views of UploadVideoActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view. unbind() nulls every field and may run only once.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity target;

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it, failing when the layout lacks
    // that id or holds another type; the field name string is used in that error message.
    target.tvTitleMusic = Utils.findRequiredViewAsType(source, R.id.tv_title_music, "field 'tvTitleMusic'", TextView.class);
    target.tvTitleSong = Utils.findRequiredViewAsType(source, R.id.tv_title_song, "field 'tvTitleSong'", TextView.class);
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    target.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
    target.tvTitleUpload = Utils.findRequiredViewAsType(source, R.id.tv_title_upload, "field 'tvTitleUpload'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleMusic = null;
    target.tvTitleSong = null;
    target.rvMusic = null;
    target.rvSong = null;
    target.tvTitleUpload = null;
    target.tvUpload = null;
  }
}
