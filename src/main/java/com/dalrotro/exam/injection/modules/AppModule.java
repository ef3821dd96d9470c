/*
 * Supplies application-wide objects under AppScope: the application itself, which also serves as
 * the Context, the base URL string under the ApiBaseUrl qualifier, a Gson instance, the default
 * EventBus and a greenDAO session.
 */
package com.dalrotro.exam.injection.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.dao.DaoMaster;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.ApiBaseUrl;
import com.dalrotro.exam.injection.AppScope;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

@Module
public class AppModule {

    private MyApplication application;
    private String apiBaseUrl;

    public AppModule(MyApplication application, String apiBaseUrl) {
        this.application = application;
        this.apiBaseUrl = apiBaseUrl;
    }

    @Provides
    @AppScope
    public MyApplication provideApplication() {
        return application;
    }

    /**
     * Returns the same application object, so anyone asking for Context gets the MyApplication
     * instance.
     */
    @Provides
    @AppScope
    public Context provideContext() {
        return provideApplication();
    }

    @ApiBaseUrl
    @Provides
    @AppScope
    String provideApiBaseUrl() {
        return apiBaseUrl;
    }

    @Provides
    @AppScope
    public Gson provideGson() {
        return new Gson();
    }

    @Provides
    @AppScope
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @AppScope
    DaoSession provideDaoSession(Context context) {
        // Opens or creates the greenDAO database named video-db and takes a writable handle. The
        // session built on that handle is shared app-wide because the method is AppScope.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "video-db");
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

}
