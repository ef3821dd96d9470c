/*
 * Dagger members injector for WelcomeActivity. It fills the three BaseActivity fields through
 * BaseActivity_MembersInjector's helpers, then sets the activity's own configApi field. The static
 * injectConfigApi does only that last step for callers that need a single field. Both routes call
 * configApiProvider.get() each time they run.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {

    private final Provider<AppManager> appManagerProvider;
    private final Provider<ProgressDialog> mWaitPorgressDialogProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ConfigApi> configApiProvider;

    public WelcomeActivity_MembersInjector(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider, Provider<ConfigApi> configApiProvider) {
        assert appManagerProvider != null;
        this.appManagerProvider = appManagerProvider;
        assert mWaitPorgressDialogProvider != null;
        this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        // configApiProvider is the only provider here for a field declared in WelcomeActivity; it
        // is checked only when assertions are on.
        assert configApiProvider != null;
        this.configApiProvider = configApiProvider;
    }

    public static MembersInjector<WelcomeActivity> create(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider, Provider<ConfigApi> configApiProvider) {
        return new WelcomeActivity_MembersInjector(appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider, configApiProvider);
    }

    @Override
    public void injectMembers(WelcomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
        BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
        // configApi is assigned after the base fields, so it comes last in the sequence.
        instance.configApi = configApiProvider.get();
    }

    /**
     * Sets only configApi, with no null check on instance or on the provider.
     */
    public static void injectConfigApi(WelcomeActivity instance, Provider<ConfigApi> configApiProvider) {
        instance.configApi = configApiProvider.get();
    }
}
