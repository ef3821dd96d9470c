/*
 * Lets Dagger components obtain UserApi through its @Inject constructor. create stores the
 * providers once, and each get() pulls ApiUtils and RequestResultUtils from them before
 * constructing. No UserApi is held here, so sharing a single instance is up to the component.
 */
package com.dalrotro.exam.api;

import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new UserApi from fresh provider values, then runs the members
 * injector (the components pass a no-op one).
 */
public final class UserApi_Factory implements Factory<UserApi> {
    private final MembersInjector<UserApi> userApiMembersInjector;
    private final Provider<ApiUtils> apiUtilsProvider;
    private final Provider<RequestResultUtils> requestResultUtilsProvider;

    public UserApi_Factory(MembersInjector<UserApi> userApiMembersInjector,
                        Provider<ApiUtils> apiUtilsProvider,
                        Provider<RequestResultUtils> requestResultUtilsProvider) {
        // The asserts are checked only with assertions enabled; without them, a null provider
        // fails later with a NullPointerException in get().
        assert userApiMembersInjector != null;
        this.userApiMembersInjector = userApiMembersInjector;
        assert apiUtilsProvider != null;
        this.apiUtilsProvider = apiUtilsProvider;
        assert requestResultUtilsProvider != null;
        this.requestResultUtilsProvider = requestResultUtilsProvider;
    }

    @Override
    public UserApi get() {
        // The constructor runs before the members injector, so any injected fields are set on a
        // fully constructed object.
        return MembersInjectors.injectMembers(
                userApiMembersInjector, new UserApi(apiUtilsProvider.get(), requestResultUtilsProvider.get()));
    }

    /**
     * Static entry point; returns a new factory, the same as calling the constructor.
     */
    public static Factory<UserApi> create(MembersInjector<UserApi> userApiMembersInjector,
                                       Provider<ApiUtils> apiUtilsProvider,
                                       Provider<RequestResultUtils> requestResultUtilsProvider) {
        return new UserApi_Factory(userApiMembersInjector, apiUtilsProvider, requestResultUtilsProvider);
    }
}
