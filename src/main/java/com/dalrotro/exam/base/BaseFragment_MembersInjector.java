/*
 * Fills a BaseFragment's mWaitPorgressDialog for Dagger from a provider captured at construction.
 * injectMembers rejects a null fragment with NullPointerException before calling the provider,
 * while the static injectMWaitPorgressDialog takes its provider per call and skips that check.
 */
package com.dalrotro.exam.base;

import android.app.ProgressDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  public BaseFragment_MembersInjector(Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    return new BaseFragment_MembersInjector(mWaitPorgressDialogProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() anew, so whether fragments share one dialog depends on how the
    // provider is scoped.
    instance.mWaitPorgressDialog = mWaitPorgressDialogProvider.get();
  }

  public static void injectMWaitPorgressDialog(
      BaseFragment instance, Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    instance.mWaitPorgressDialog = mWaitPorgressDialogProvider.get();
  }
}
