/*
 * Wires ExamActivity's eighteen view fields to views in its layout, then clears them. Binding
 * assigns the fields in order and stops at the first missing or mistyped view, so fields assigned
 * before that point stay set. unbind() nulls the same eighteen fields and drops the target, so the
 * binding no longer refers to the activity.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ExamActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(). Null is the only sign that this binding has
   * been cleared.
   */
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Views are looked up in the window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    // The views are written straight into the activity's fields, so those fields must be
    // accessible from this class and cannot be private.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    // The quoted string only names the field in the exception message. It plays no part in the
    // lookup.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvHintBot = Utils.findRequiredViewAsType(source, R.id.tv_hint_bot, "field 'tvHintBot'", TextView.class);
    target.llExamInfo = Utils.findRequiredViewAsType(source, R.id.ll_exam_info, "field 'llExamInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.ivMusicOutline = Utils.findRequiredViewAsType(source, R.id.iv_music_outline, "field 'ivMusicOutline'", ImageView.class);
    // tvMusic1 to tvMusic4 are four separate ids. A fifth needs a field, a lookup here and a null
    // in unbind().
    target.tvMusic1 = Utils.findRequiredViewAsType(source, R.id.tv_music_1, "field 'tvMusic1'", TextView.class);
    target.tvMusic2 = Utils.findRequiredViewAsType(source, R.id.tv_music_2, "field 'tvMusic2'", TextView.class);
    target.tvMusic3 = Utils.findRequiredViewAsType(source, R.id.tv_music_3, "field 'tvMusic3'", TextView.class);
    target.tvMusic4 = Utils.findRequiredViewAsType(source, R.id.tv_music_4, "field 'tvMusic4'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivUserOutline = Utils.findRequiredViewAsType(source, R.id.iv_user_outline, "field 'ivUserOutline'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding stops referring to the activity once
    // unbind() returns.
    this.target = null;

    // Nulls every field set in the constructor so the activity keeps no views after unbind(). This
    // list must stay in step with the lookups above.
    target.videoView = null;
    target.tvDuration = null;
    target.tvHint = null;
    target.tvText = null;
    target.tvNext = null;
    target.tvHintBot = null;
    target.llExamInfo = null;
    target.tvName = null;
    target.tvMajor = null;
    target.tvLevel = null;
    target.tvChange = null;
    target.ivMusicOutline = null;
    target.tvMusic1 = null;
    target.tvMusic2 = null;
    target.tvMusic3 = null;
    target.tvMusic4 = null;
    target.tvCancel = null;
    target.ivUserOutline = null;
  }
}
