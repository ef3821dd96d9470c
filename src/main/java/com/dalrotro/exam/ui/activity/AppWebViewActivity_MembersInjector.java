/*
 * Fills the injectable fields an AppWebViewActivity inherits from its base activity. The
 * constructor, or create, keeps one Provider each for the AppManager, the wait ProgressDialog and
 * the EventBus, and injectMembers later hands them on. The activity declares no injected fields of
 * its own, so every assignment goes through the base activity's static inject helpers.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppWebViewActivity_MembersInjector implements MembersInjector<AppWebViewActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  public AppWebViewActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    // Java asserts only run when assertions are enabled at runtime; without that, a null provider
    // is stored without complaint.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<AppWebViewActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    return new AppWebViewActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(AppWebViewActivity instance) {
    // Rejects a null activity at once with an explicit message, before any helper touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers receive the Provider objects themselves, so the actual instances are obtained at
    // injection time rather than when this injector was created.
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
  }
}
