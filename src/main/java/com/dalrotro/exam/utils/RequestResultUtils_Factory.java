package com.dalrotro.exam.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a RequestResultUtils from whatever Context the provider supplies at
 * each get() call.
 */
public final class RequestResultUtils_Factory implements Factory<RequestResultUtils> {
    private final Provider<Context> contextProvider;

    public RequestResultUtils_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RequestResultUtils get() {
        return new RequestResultUtils(contextProvider.get());
    }

    public static Factory<RequestResultUtils> create(Provider<Context> contextProvider) {
        return new RequestResultUtils_Factory(contextProvider);
    }
}
