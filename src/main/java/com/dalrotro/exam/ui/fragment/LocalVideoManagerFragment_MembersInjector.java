/*
 * Fills the injected fields of a LocalVideoManagerFragment from three Dagger providers.
 * injectMembers rejects a null fragment, sets the base-class dialog field through
 * BaseFragment_MembersInjector, then assigns daoSession and userApi from their providers. The
 * static create method builds an injector from the providers, and the two static inject helpers
 * set one field each without an injector instance.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LocalVideoManagerFragment_MembersInjector
    implements MembersInjector<LocalVideoManagerFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserApi> userApiProvider;

  public LocalVideoManagerFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at its first get() call.
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<LocalVideoManagerFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    return new LocalVideoManagerFragment_MembersInjector(
        mWaitPorgressDialogProvider, daoSessionProvider, userApiProvider);
  }

  @Override
  public void injectMembers(LocalVideoManagerFragment instance) {
    // A null fragment is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field is filled first, then the two fields declared on this fragment, each
    // with one get() call per injection.
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    instance.daoSession = daoSessionProvider.get();
    instance.userApi = userApiProvider.get();
  }

  /**
   * Sets a single field from its provider, for callers that inject members one at a time.
   */
  public static void injectDaoSession(
      LocalVideoManagerFragment instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserApi(
      LocalVideoManagerFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
