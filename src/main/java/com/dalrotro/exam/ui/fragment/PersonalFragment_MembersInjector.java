/*
 * Fills the injected fields of a PersonalFragment from two Dagger providers. injectMembers rejects
 * a null fragment, sets the inherited dialog field through BaseFragment_MembersInjector, then
 * assigns userApi. create wraps the providers in a new injector, and injectUserApi sets userApi
 * alone.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PersonalFragment_MembersInjector
    implements MembersInjector<PersonalFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<UserApi> userApiProvider;

  public PersonalFragment_MembersInjector(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts only act when JVM assertions are enabled; if they are off, a null provider
    // fails later when get() is called.
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<PersonalFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<UserApi> userApiProvider) {
    return new PersonalFragment_MembersInjector(mWaitPorgressDialogProvider, userApiProvider);
  }

  @Override
  public void injectMembers(PersonalFragment instance) {
    // A null fragment stops injection with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is filled before the field declared here.
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    instance.userApi = userApiProvider.get();
  }

  public static void injectUserApi(
      PersonalFragment instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
