/*
 * Dagger members injector for VodPlayActivity. It holds providers for the three BaseActivity
 * fields and nothing for fields of the subclass. create() is a static factory for the constructor.
 * injectMembers forwards each provider to the matching BaseActivity_MembersInjector helper, so the
 * base class helpers decide how each value is assigned.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VodPlayActivity_MembersInjector implements MembersInjector<VodPlayActivity> {

    private final Provider<AppManager> appManagerProvider;
    private final Provider<ProgressDialog> mWaitPorgressDialogProvider;
    private final Provider<EventBus> eventBusProvider;

    public VodPlayActivity_MembersInjector(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider) {
        // These are checked only with assertions on; otherwise a null provider goes unnoticed
        // until injectMembers runs.
        assert appManagerProvider != null;
        this.appManagerProvider = appManagerProvider;
        assert mWaitPorgressDialogProvider != null;
        this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<VodPlayActivity> create(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider) {
        return new VodPlayActivity_MembersInjector(appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(VodPlayActivity instance) {
        // Injecting into null is refused up front with an explicit NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The order is app manager, then progress dialog, then event bus.
        BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
        BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    }
}
