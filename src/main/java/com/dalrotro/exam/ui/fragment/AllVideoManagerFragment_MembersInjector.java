/*
 * Fills the fragment's injected fields from three providers. The base class's progress dialog is
 * set through BaseFragment_MembersInjector first, then daoSession and userApi are set from their
 * own providers. The static helpers set a single field each.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllVideoManagerFragment_MembersInjector implements MembersInjector<AllVideoManagerFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserApi> userApiProvider;

  public AllVideoManagerFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts are checked only when Java assertions are enabled; otherwise a null provider
    // is stored as it is.
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<AllVideoManagerFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    return new AllVideoManagerFragment_MembersInjector(
        mWaitPorgressDialogProvider, daoSessionProvider, userApiProvider);
  }

  @Override
  public void injectMembers(AllVideoManagerFragment instance) {
    // A null fragment fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
    // Each injectMembers call asks the providers again; whether they return the same object
    // depends on how they are bound.
    instance.daoSession = daoSessionProvider.get();
    instance.userApi = userApiProvider.get();
  }

  /**
   * Sets only daoSession and leaves the other fields untouched.
   */
  public static void injectDaoSession(
      AllVideoManagerFragment instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserApi(
      AllVideoManagerFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
