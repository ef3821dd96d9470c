/*
 * Connects the Dagger graph to ConfigApi's @Inject constructor. A component calls create once with
 * its providers, then calls get() whenever it needs a ConfigApi. The factory keeps no instance of
 * its own, so whether callers share one ConfigApi depends on how the component wraps this factory.
 */
package com.dalrotro.exam.api;

import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ConfigApi from fresh provider values, then runs the members
 * injector (the components pass a no-op one).
 */
public final class ConfigApi_Factory implements Factory<ConfigApi> {
    private final MembersInjector<ConfigApi> configApiMembersInjector;
    private final Provider<ApiUtils> apiUtilsProvider;
    private final Provider<RequestResultUtils> requestResultUtilsProvider;

    public ConfigApi_Factory(MembersInjector<ConfigApi> configApiMembersInjector,
                          Provider<ApiUtils> apiUtilsProvider,
                          Provider<RequestResultUtils> requestResultUtilsProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // later as a NullPointerException inside get().
        assert configApiMembersInjector != null;
        this.configApiMembersInjector = configApiMembersInjector;
        assert apiUtilsProvider != null;
        this.apiUtilsProvider = apiUtilsProvider;
        assert requestResultUtilsProvider != null;
        this.requestResultUtilsProvider = requestResultUtilsProvider;
    }

    @Override
    public ConfigApi get() {
        // The object is constructed first and member injection runs after, so any injected fields
        // are filled only once the constructor has finished.
        return MembersInjectors.injectMembers(
                configApiMembersInjector, new ConfigApi(apiUtilsProvider.get(), requestResultUtilsProvider.get()));
    }

    /**
     * Static entry point that returns a new factory, the same as calling the constructor directly.
     */
    public static Factory<ConfigApi> create(MembersInjector<ConfigApi> configApiMembersInjector,
                                         Provider<ApiUtils> apiUtilsProvider,
                                         Provider<RequestResultUtils> requestResultUtilsProvider) {
        return new ConfigApi_Factory(configApiMembersInjector, apiUtilsProvider, requestResultUtilsProvider);
    }
}
