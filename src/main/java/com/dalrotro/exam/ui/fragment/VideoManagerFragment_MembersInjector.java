/*
 * Fills the injected fields of a VideoManagerFragment from two Dagger providers. injectMembers
 * rejects a null fragment, sets the inherited dialog field through BaseFragment_MembersInjector,
 * then assigns userApi from its provider. create builds the injector, and injectUserApi sets only
 * userApi.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class VideoManagerFragment_MembersInjector
    implements MembersInjector<VideoManagerFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<UserApi> userApiProvider;

  public VideoManagerFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider) {
    // The asserts only act when JVM assertions are enabled; otherwise a null provider fails later
    // when get() is called.
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<VideoManagerFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider) {
    return new VideoManagerFragment_MembersInjector(
        mWaitPorgressDialogProvider, userApiProvider);
  }

  @Override
  public void injectMembers(VideoManagerFragment instance) {
    // A null fragment is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field is filled before userApi, with one get() call on each provider per
    // injection.
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    instance.userApi = userApiProvider.get();
  }

  public static void injectUserApi(
      VideoManagerFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
