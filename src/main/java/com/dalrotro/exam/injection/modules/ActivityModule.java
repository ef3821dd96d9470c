/*
 * Supplies activity-bound objects under ActivityScope. The held FragmentActivity is exposed as the
 * Context and is also used to build a ProgressDialog and an RxPermissions helper.
 */
package com.dalrotro.exam.injection.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dalrotro.exam.injection.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    /**
     * Every provider below either returns this same activity or wraps it.
     */
    private FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    public Context provideContext() {
        return activity;
    }

    @Provides
    @ActivityScope
    public ProgressDialog provideProgressDialog() {
        return new ProgressDialog(activity);
    }

    @Provides
    @ActivityScope
    RxPermissions provideRxPermissions() {
        return new RxPermissions(activity);
    }
}
