/*
 * Dagger member injector that fills the fragment's injected fields from four providers.
 * injectMembers sets the base class progress dialog through BaseFragment_MembersInjector, then
 * sets userApi, eventBus and daoSession with a fresh get() from each provider. The static inject
 * methods each set a single field the same way.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ExamManagerFragment_MembersInjector
    implements MembersInjector<ExamManagerFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public ExamManagerFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<ExamManagerFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new ExamManagerFragment_MembersInjector(
        mWaitPorgressDialogProvider, userApiProvider, eventBusProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(ExamManagerFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field is filled first, then this class's own three fields.
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    instance.userApi = userApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.daoSession = daoSessionProvider.get();
  }

  /**
   * Sets one field alone from its provider, without touching the others.
   */
  public static void injectUserApi(
      ExamManagerFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }

  public static void injectEventBus(
      ExamManagerFragment instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectDaoSession(
      ExamManagerFragment instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
