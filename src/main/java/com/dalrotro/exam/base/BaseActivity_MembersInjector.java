/*
 * Fills three fields of a BaseActivity for Dagger: the providers are captured once at
 * construction, and injectMembers pulls a value from each. It assigns those values to appManager,
 * mWaitPorgressDialog and eventBus in that order. The static inject methods do the same for one
 * field at a time, taking the provider per call.
 */
package com.dalrotro.exam.base;

import android.app.ProgressDialog;

import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  public BaseActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get() is called.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    return new BaseActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The null check comes first, so no provider is asked for a value when there is nowhere to put
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appManager = appManagerProvider.get();
    instance.mWaitPorgressDialog = mWaitPorgressDialogProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws from the field write only after the
   * provider has already been queried.
   */
  public static void injectAppManager(
      BaseActivity instance, Provider<AppManager> appManagerProvider) {
    instance.appManager = appManagerProvider.get();
  }

  public static void injectMWaitPorgressDialog(
      BaseActivity instance, Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    instance.mWaitPorgressDialog = mWaitPorgressDialogProvider.get();
  }

  public static void injectEventBus(BaseActivity instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
