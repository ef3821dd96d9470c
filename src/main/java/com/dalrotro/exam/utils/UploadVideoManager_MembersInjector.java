/*
 * Fills the four @Inject fields of UploadVideoManager from Providers. The constructor keeps one
 * Provider per field, injectMembers assigns all four at once, and the static inject methods each
 * assign a single field.
 */
package com.dalrotro.exam.utils;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UploadVideoManager_MembersInjector implements MembersInjector<UploadVideoManager> {
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<ConfigApi> configApiProvider;
  private final Provider<EventBus> eventBusProvider;

  public UploadVideoManager_MembersInjector(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<EventBus> eventBusProvider) {
    // The asserts only reject null providers when assertions are enabled; otherwise a null
    // provider surfaces later as a NullPointerException in injectMembers.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert configApiProvider != null;
    this.configApiProvider = configApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UploadVideoManager> create(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserApi> userApiProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<EventBus> eventBusProvider) {
    return new UploadVideoManager_MembersInjector(
        daoSessionProvider, userApiProvider, configApiProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(UploadVideoManager instance) {
    // A null target is rejected with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider returns at this moment; direct assignment works
    // because the fields are package-private and this class shares their package.
    instance.daoSession = daoSessionProvider.get();
    instance.userApi = userApiProvider.get();
    instance.configApi = configApiProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Sets only the DaoSession field, for callers that hold a provider but not an injector instance.
   */
  public static void injectDaoSession(
      UploadVideoManager instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserApi(
      UploadVideoManager instance, Provider<UserApi> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }

  public static void injectConfigApi(
      UploadVideoManager instance, Provider<ConfigApi> configApiProvider) {
    instance.configApi = configApiProvider.get();
  }

  public static void injectEventBus(
      UploadVideoManager instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
