/*
 * Fills the three BaseActivity dependency fields of a QrcodeActivity by passing each stored Dagger
 * provider to BaseActivity_MembersInjector's static helpers. QrcodeActivity declares no injected
 * fields of its own, so nothing else is set. Providers are captured once through create() or the
 * constructor, and each injectMembers call reads a value from each of them.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class QrcodeActivity_MembersInjector implements MembersInjector<QrcodeActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  public QrcodeActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    // These checks run only when assertions are enabled, so otherwise a null provider is stored
    // silently.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<QrcodeActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    return new QrcodeActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(QrcodeActivity instance) {
    // A null target fails fast, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
  }
}
