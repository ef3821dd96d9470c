/*
 * Sets the injected fields of IndexFragment from providers. The progress dialog field declared on
 * BaseFragment is set through BaseFragment_MembersInjector first, then configApi and userApi are
 * set from their providers. create builds an injector from the three providers.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexFragment_MembersInjector implements MembersInjector<IndexFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<UserApi> userApiProvider;

  public IndexFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts reject null providers only when assertions are enabled.
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert configApiProvider != null;
    this.configApiProvider = configApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<IndexFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<UserApi> userApiProvider) {
    return new IndexFragment_MembersInjector(
        mWaitPorgressDialogProvider, configApiProvider, userApiProvider);
  }

  /**
   * A null fragment throws NullPointerException before any field is set; otherwise configApi and
   * userApi each take one value from their provider.
   */
  @Override
  public void injectMembers(IndexFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    instance.configApi = configApiProvider.get();
    instance.userApi = userApiProvider.get();
  }

  /**
   * Sets just this one field, so a caller can inject configApi or userApi on its own.
   */
  public static void injectConfigApi(IndexFragment instance, Provider<ConfigApi> configApiProvider) {
    instance.configApi = configApiProvider.get();
  }

  public static void injectUserApi(IndexFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
