/*
 * Fills the fields an ExamManagerActivity inherits from BaseActivity using three providers: the
 * app manager, the wait progress dialog and the event bus. The activity adds no injected field of
 * its own, so injectMembers only delegates to the BaseActivity helpers. create is a static factory
 * that calls the constructor and nothing more.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ExamManagerActivity_MembersInjector implements MembersInjector<ExamManagerActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  public ExamManagerActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ExamManagerActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider) {
    return new ExamManagerActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ExamManagerActivity instance) {
    // A null activity is rejected with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three inherited fields are filled in this order, each through its BaseActivity helper
    // with the matching provider.
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
  }
}
