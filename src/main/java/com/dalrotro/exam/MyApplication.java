/*
 * Creates the application-wide Dagger component once at startup and exposes it, along with the
 * application itself, through static getters. The statics are set only in onCreate, so a call to
 * get, getContext or getAppComponent made before the application is created returns null.
 */
package com.dalrotro.exam;

import android.app.Application;
import android.content.Context;

import com.dalrotro.exam.constant.ApiConstant;
import com.dalrotro.exam.injection.compoents.AppComponent;
import com.dalrotro.exam.injection.compoents.DaggerAppComponent;
import com.dalrotro.exam.injection.modules.ApiModule;
import com.dalrotro.exam.injection.modules.AppModule;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the component is built, so getContext() already answers while the
        // modules are being constructed.
        instance = this;
        // The api address can be pointed elsewhere (e.g. a local server) with -Dapi_base_url=...
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this, System.getProperty("api_base_url", ApiConstant.BASE_URL)))
                .apiModule(new ApiModule())
                .build();
    }

    public static MyApplication get() {
        return instance;
    }

    /**
     * Returns the same object as get(), typed as Context for callers that need only that.
     */
    public static Context getContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
