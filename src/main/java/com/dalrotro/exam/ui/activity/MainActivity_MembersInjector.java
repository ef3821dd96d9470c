/*
 * Fills the dependency fields of a MainActivity from four Dagger providers. The three fields
 * shared with BaseActivity are handed to BaseActivity_MembersInjector's static helpers, and
 * rxPermissions is assigned directly. The providers are captured once through create() or the
 * constructor, and each injectMembers call reads a value from every one of them. Whether instances
 * are shared therefore depends on how those providers are scoped. injectRxPermissions lets a
 * caller set that single field from a given provider.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  public MainActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    // These null checks run only when the runtime has assertions enabled; otherwise a null
    // provider is stored and fails later at get().
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert rxPermissionsProvider != null;
    this.rxPermissionsProvider = rxPermissionsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    return new MainActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider, rxPermissionsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target is rejected with an explicit message before any provider is read, so no field
    // is left half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first and the subclass's own field last, the same order the
    // other injectors in this package use.
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.rxPermissions = rxPermissionsProvider.get();
  }

  /**
   * Static entry point that sets only rxPermissions, calling get() on the provider once per call.
   */
  public static void injectRxPermissions(
      MainActivity instance, Provider<RxPermissions> rxPermissionsProvider) {
    instance.rxPermissions = rxPermissionsProvider.get();
  }
}
