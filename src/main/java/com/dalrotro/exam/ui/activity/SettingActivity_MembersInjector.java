/*
 * Fills a SettingActivity's dependencies from four Dagger providers. The three BaseActivity fields
 * go through BaseActivity_MembersInjector's static helpers, and daoSession is assigned directly
 * after them. The providers are stored once via create() or the constructor, and each
 * injectMembers call reads one value from every provider. injectDaoSession sets only that field
 * from a provider the caller supplies.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public SettingActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider) {
    // The null checks apply only when assertions are enabled at runtime; otherwise a null provider
    // is accepted and fails at its first get().
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new SettingActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target is rejected before any provider is read, so no field ends up partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // daoSession is package-visible in SettingActivity, which lets this class in the same package
    // assign it directly without a setter.
    instance.daoSession = daoSessionProvider.get();
  }

  /**
   * Static entry point that sets only daoSession, reading the provider once per call.
   */
  public static void injectDaoSession(
      SettingActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
