/*
 * Fills a LoginActivity's fields from four providers. Three are shared with BaseActivity (app
 * manager, wait progress dialog, event bus), and the fourth supplies the UserApi that the login
 * screen declares itself. injectMembers delegates the first three to the BaseActivity helpers and
 * then sets userApi from its provider. injectUserApi sets only userApi.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserApi> userApiProvider;

  public LoginActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserApi> userApiProvider) {
    // Like the checks after it, this runs only when assertions are enabled; otherwise nulls are
    // stored unchecked.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserApi> userApiProvider) {
    return new LoginActivity_MembersInjector(
        appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider, userApiProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected before any of the four fields is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(
        instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // userApi is set last, after the inherited fields, by calling get on its provider once per
    // injection.
    instance.userApi = userApiProvider.get();
  }

  /**
   * Static variant that sets userApi alone and leaves the inherited fields untouched.
   */
  public static void injectUserApi(LoginActivity instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
