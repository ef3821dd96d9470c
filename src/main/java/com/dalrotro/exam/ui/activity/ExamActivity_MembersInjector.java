/*
 * Fills the injectable fields of ExamActivity: the three inherited from the base activity, plus
 * its own daoSession and userApi. The providers arrive through create or the constructor.
 * injectMembers first sets the inherited fields through the base activity's helpers, then assigns
 * the two own fields from their providers. The static injectDaoSession and injectUserApi each set
 * a single field, so other code can inject these fields without an instance of this class.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ExamActivity_MembersInjector implements MembersInjector<ExamActivity> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<ProgressDialog> mWaitPorgressDialogProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserApi> userApiProvider;

  public ExamActivity_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    // All five null checks are plain asserts and have no effect unless assertions are enabled.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert mWaitPorgressDialogProvider != null;
    this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<ExamActivity> create(
      Provider<AppManager> appManagerProvider,
      Provider<ProgressDialog> mWaitPorgressDialogProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider) {
    return new ExamActivity_MembersInjector(
        appManagerProvider,
        mWaitPorgressDialogProvider,
        eventBusProvider,
        daoSessionProvider,
        userApiProvider);
  }

  @Override
  public void injectMembers(ExamActivity instance) {
    // Fails fast with an explicit message when there is no activity to inject into.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
    BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // get() is called once per injection. Whether the activity receives a shared or a fresh
    // DaoSession depends on how that provider is scoped.
    instance.daoSession = daoSessionProvider.get();
    instance.userApi = userApiProvider.get();
  }

  /**
   * Sets only daoSession, calling the provider's get() once. This is the same assignment
   * injectMembers performs.
   */
  public static void injectDaoSession(
      ExamActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  /**
   * Sets only userApi from one get() call on the given provider.
   */
  public static void injectUserApi(ExamActivity instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
