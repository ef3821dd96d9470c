/*
 * Provides the networking objects in a chain. The base URL string becomes an HttpUrl, the
 * OkHttpClient carries the interceptor, and Retrofit combines both with the injected Gson to
 * create the ApiService implementation. @AppScope makes each of these, and the
 * CompositeDisposable, a single instance per app component.
 */
package com.dalrotro.exam.injection.modules;

import com.google.gson.Gson;
import com.dalrotro.exam.api.service.ApiService;
import com.dalrotro.exam.http.PermissionsInterceptor;
import com.dalrotro.exam.injection.ApiBaseUrl;
import com.dalrotro.exam.injection.AppScope;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    public ApiModule() {
    }

    @Provides
    @AppScope
    HttpUrl provideApiBaseHttpUrl(@ApiBaseUrl String apiBaseUrl) {
        // HttpUrl.parse returns null for a string it cannot parse, such as one without an http or
        // https scheme. Retrofit's baseUrl also requires the path to end with a slash.
        return HttpUrl.parse(apiBaseUrl);
    }

    @Provides
    @AppScope
    OkHttpClient provideOkHttpClient() {
        // Every request is signed, and token errors are turned into TokenErrorEvent, here.
        return new OkHttpClient.Builder()
                .addInterceptor(new PermissionsInterceptor())
                .build();
    }

    @Provides
    @AppScope
    Retrofit provideRetrofit(HttpUrl apiBaseHttpUrl, OkHttpClient okHttpClient, Gson gson) {
        // ApiService answers Observable<Result<...>>, which needs the RxJava2 adapter.
        return new Retrofit.Builder()
                .baseUrl(apiBaseHttpUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @AppScope
    ApiService provideApiService(Retrofit retrofit) {
        // Retrofit builds the ApiService implementation from the interface's annotations; because
        // it is app-scoped, this happens once.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @AppScope
    CompositeDisposable provideCompositeDisposable() {
        // One container for the whole app scope. Disposables added to it stay until it is cleared,
        // and once it is disposed, anything added later is disposed at once.
        return new CompositeDisposable();
    }
}
