/*
 * Butter Knife binding that finds the vodPlayerView field by id when constructed and clears it on
 * unbind.
 */
package com.dalrotro.exam.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotro.exam.R;
import com.dalrotro.exam.view.VodPlayerView;

public class VodPlayActivity_ViewBinding implements Unbinder {
    private VodPlayActivity target;

    @UiThread
    public VodPlayActivity_ViewBinding(VodPlayActivity target) {
        // With the decor view as the root, the id lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VodPlayActivity_ViewBinding(VodPlayActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a VodPlayerView.
        target.vodPlayerView = Utils.findRequiredViewAsType(source, R.id.vodPlayerView, "field 'vodPlayerView'", VodPlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodPlayActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vodPlayerView = null;
    }
}
