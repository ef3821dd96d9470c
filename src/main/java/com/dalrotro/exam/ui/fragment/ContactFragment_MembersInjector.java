/*
 * Injects only the progress dialog declared in the base class, because this fragment has no
 * injected fields of its own.
 */
package com.dalrotro.exam.ui.fragment;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  public ContactFragment_MembersInjector(Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
  }

  public static MembersInjector<ContactFragment> create(
      Provider<ProgressDialog> mWaitPorgressDialogProvider) {
    return new ContactFragment_MembersInjector(mWaitPorgressDialogProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    // A null fragment throws a NullPointerException before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
  }
}
