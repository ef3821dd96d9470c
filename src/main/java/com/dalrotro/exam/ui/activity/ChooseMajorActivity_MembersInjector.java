/*
 * Fills the base-activity fields of a ChooseMajorActivity: the AppManager, the wait ProgressDialog
 * and the EventBus. The three Provider objects are kept from construction, either direct or
 * through create, and are passed on in injectMembers. The activity adds no injected fields itself,
 * so injection is entirely the base activity's helpers applied to this instance.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChooseMajorActivity_MembersInjector
    implements MembersInjector<ChooseMajorActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  public ChooseMajorActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    // These asserts are skipped unless assertions are enabled, so in a normal run a null provider
    // is accepted here.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ChooseMajorActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    return new ChooseMajorActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ChooseMajorActivity instance) {
    // A null activity is refused immediately with a clear message instead of being handed to the
    // helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set in the same order as for the other activities: AppManager, wait
    // dialog, then EventBus.
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
  }
}
