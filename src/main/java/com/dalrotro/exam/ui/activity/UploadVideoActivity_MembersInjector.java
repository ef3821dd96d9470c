/*
 * Fills the injected fields of UploadVideoActivity from four providers. injectMembers first lets
 * BaseActivity_MembersInjector set the inherited app manager, progress dialog and event bus, then
 * sets daoSession directly. create() is a static factory over the constructor, and
 * injectDaoSession sets daoSession alone without touching the base fields.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UploadVideoActivity_MembersInjector implements MembersInjector<UploadVideoActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public UploadVideoActivity_MembersInjector(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider, Provider<DaoSession> daoSessionProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored without complaint.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<UploadVideoActivity> create(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider, Provider<DaoSession> daoSessionProvider) {
    return new UploadVideoActivity_MembersInjector(appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(UploadVideoActivity instance) {
    // A null activity is rejected up front with a NullPointerException that names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // Each call asks the provider again, so the activity receives whatever instance the provider
    // hands out at injection time.
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectDaoSession(UploadVideoActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
