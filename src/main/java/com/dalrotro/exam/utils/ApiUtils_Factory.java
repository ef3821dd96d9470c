/*
 * Dagger factory that builds a new ApiUtils on each get(), pulling its ApiService,
 * CompositeDisposable and Gson from the given providers at that moment.
 */
package com.dalrotro.exam.utils;

import com.google.gson.Gson;
import com.dalrotro.exam.api.service.ApiService;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ApiUtils_Factory implements Factory<ApiUtils> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<Gson> gsonProvider;

    public ApiUtils_Factory(Provider<ApiService> apiServiceProvider,
                            Provider<CompositeDisposable> compositeDisposableProvider,
                            Provider<Gson> gsonProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null provider
        // fails later in get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ApiUtils get() {
        // Whether instances share a CompositeDisposable depends on how its provider is scoped.
        return new ApiUtils(apiServiceProvider.get(),compositeDisposableProvider.get(),gsonProvider.get());
    }

    /**
     * Static entry point used to wire the providers; it is the same as calling the constructor.
     */
    public static Factory<ApiUtils> create(Provider<ApiService> apiServiceProvider,
                                           Provider<CompositeDisposable> compositeDisposableProvider,
                                           Provider<Gson> gsonProvider) {
        return new ApiUtils_Factory(apiServiceProvider,compositeDisposableProvider,gsonProvider);
    }
}
