/*
 * Declares the per-activity Dagger graph. It depends on AppComponent for shared objects, adds the
 * ActivityModule bindings and lives under ActivityScope. It exposes six objects to callers and
 * fills the injected members of twelve activity types, one overload per type.
 */
package com.dalrotro.exam.injection.compoents;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.ActivityScope;
import com.dalrotro.exam.injection.modules.ActivityModule;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.ChooseMajorActivity;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.activity.ExamManagerActivity;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.ui.activity.QrcodeActivity;
import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.activity.WelcomeActivity;
import com.dalrotro.exam.utils.ApiUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Component;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：基础Activity注入
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Context, ProgressDialog and RxPermissions come from ActivityModule; ApiUtils, EventBus and
     * DaoSession are forwarded from AppComponent, so their lifetime is decided there rather than
     * by this scope.
     */
    Context context();

    ProgressDialog progressDialog();

    ApiUtils apiUtils();

    RxPermissions rxPermissions();

    EventBus eventBus();

    DaoSession daoSession();

    /**
     * Each overload fills only the members of the exact activity type it names, because Java picks
     * the overload by the argument's static type. The fields stay unset until the activity calls
     * it.
     */
    void inject(MainActivity activity);

    void inject(ExamActivity activity);

    void inject(VodPlayActivity activity);

    void inject(WelcomeActivity activity);

    void inject(LoginActivity activity);

    void inject(SettingActivity activity);

    void inject(ChooseMajorActivity activity);

    void inject(ExamManagerActivity activity);

    void inject(VideoManagerActivity activity);

    void inject(AppWebViewActivity activity);

    void inject(UploadVideoActivity activity);

    void inject(QrcodeActivity activity);
}
