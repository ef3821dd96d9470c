/*
 * Declares the application-wide Dagger graph under AppScope, built from AppModule and ApiModule.
 * Its five provision methods are what ActivityComponent reads through its dependency, and its
 * inject method fills the members of an UploadVideoManager.
 */
package com.dalrotro.exam.injection.compoents;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.AppScope;
import com.dalrotro.exam.injection.modules.ApiModule;
import com.dalrotro.exam.injection.modules.AppModule;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.UploadVideoManager;

import dagger.Component;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：App级别注入
 */
@AppScope
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    EventBus eventBus();

    ApiUtils apiUtils();

    DaoSession daoSession();

    UserApi userApi();

    ConfigApi configApi();

    void inject(UploadVideoManager videoManager);
}
