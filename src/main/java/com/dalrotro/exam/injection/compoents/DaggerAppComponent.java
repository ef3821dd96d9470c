/*
 * Implements AppComponent by building a provider chain once. A base URL string becomes an HttpUrl,
 * which together with an OkHttpClient and a Gson feeds Retrofit, and Retrofit yields the
 * ApiService. ApiUtils combines that service with a CompositeDisposable and Gson, and UserApi and
 * ConfigApi each combine ApiUtils with RequestResultUtils. The module-backed bindings are
 * DoubleCheck-wrapped and so created once per component, while ApiUtils, RequestResultUtils,
 * UserApi and ConfigApi are built anew on each request. The Builder requires an AppModule and
 * supplies a default ApiModule.
 */
package com.dalrotro.exam.injection.compoents;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.ConfigApi_Factory;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.UserApi_Factory;
import com.dalrotro.exam.api.service.ApiService;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.modules.ApiModule;
import com.dalrotro.exam.injection.modules.ApiModule_ProvideApiBaseHttpUrlFactory;
import com.dalrotro.exam.injection.modules.ApiModule_ProvideApiServiceFactory;
import com.dalrotro.exam.injection.modules.ApiModule_ProvideCompositeDisposableFactory;
import com.dalrotro.exam.injection.modules.ApiModule_ProvideOkHttpClientFactory;
import com.dalrotro.exam.injection.modules.ApiModule_ProvideRetrofitFactory;
import com.dalrotro.exam.injection.modules.AppModule;
import com.dalrotro.exam.injection.modules.AppModule_ProvideApiBaseUrlFactory;
import com.dalrotro.exam.injection.modules.AppModule_ProvideContextFactory;
import com.dalrotro.exam.injection.modules.AppModule_ProvideDaoSessionFactory;
import com.dalrotro.exam.injection.modules.AppModule_ProvideEventBusFactory;
import com.dalrotro.exam.injection.modules.AppModule_ProvideGsonFactory;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.ApiUtils_Factory;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.RequestResultUtils_Factory;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.UploadVideoManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned last in initialize, because it needs the DaoSession, UserApi, ConfigApi and EventBus
   * providers already set.
   */
  private MembersInjector<UploadVideoManager> uploadVideoManagerMembersInjector;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<HttpUrl> provideApiBaseHttpUrlProvider;

  private Provider<String> provideApiBaseUrlProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<ApiUtils> apiUtilsProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RequestResultUtils> requestResultUtilsProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<ConfigApi> configApiProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before its users: the base URL before the HttpUrl, the HttpUrl,
   * client and Gson before Retrofit, Retrofit before ApiService, and Context before DaoSession and
   * RequestResultUtils. Reordering would pass a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));

    // Although this field is declared after provideApiBaseHttpUrlProvider, it must be assigned
    // first, because the HttpUrl factory takes it as input.
    this.provideApiBaseUrlProvider =
        DoubleCheck.provider(AppModule_ProvideApiBaseUrlFactory.create(builder.appModule));

    this.provideApiBaseHttpUrlProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiBaseHttpUrlFactory.create(
                builder.apiModule, provideApiBaseUrlProvider));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule));

    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

    // Retrofit is built once, on the first get(), from the cached HttpUrl, client and Gson, so
    // every ApiService call goes to one base URL for this component.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule,
                provideApiBaseHttpUrlProvider,
                provideOkHttpClientProvider,
                provideGsonProvider));

    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiServiceFactory.create(builder.apiModule, provideRetrofitProvider));

    // Cached, so every ApiUtils built from this component shares one CompositeDisposable.
    this.provideCompositeDisposableProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCompositeDisposableFactory.create(builder.apiModule));

    // Unscoped, so each UserApi and ConfigApi gets its own ApiUtils, yet all of them share the
    // same ApiService, CompositeDisposable and Gson.
    this.apiUtilsProvider =
        ApiUtils_Factory.create(
            provideApiServiceProvider, provideCompositeDisposableProvider, provideGsonProvider);

    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // DaoSession needs the module's Context and is cached, giving one session per component that
    // the upload manager and the activities share.
    this.provideDaoSessionProvider =
        DoubleCheck.provider(
            AppModule_ProvideDaoSessionFactory.create(builder.appModule, provideContextProvider));

    this.requestResultUtilsProvider = RequestResultUtils_Factory.create(provideContextProvider);

    // noOp() means no member injection after construction; UserApi receives its ApiUtils and
    // RequestResultUtils through the factory. It is not scoped, so each userApi() call returns a
    // new UserApi.
    this.userApiProvider =
        UserApi_Factory.create(
            MembersInjectors.<UserApi>noOp(), apiUtilsProvider, requestResultUtilsProvider);

    this.configApiProvider =
        ConfigApi_Factory.create(
            MembersInjectors.<ConfigApi>noOp(), apiUtilsProvider, requestResultUtilsProvider);

    this.uploadVideoManagerMembersInjector =
        UploadVideoManager_MembersInjector.create(
            provideDaoSessionProvider, userApiProvider, configApiProvider, provideEventBusProvider);
  }

  @Override
  public EventBus eventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public ApiUtils apiUtils() {
    // Constructs ApiUtils directly from the same three inputs that apiUtilsProvider uses. The
    // result is new on each call, while its inputs are the cached instances.
    return new ApiUtils(
        provideApiServiceProvider.get(),
        provideCompositeDisposableProvider.get(),
        provideGsonProvider.get());
  }

  @Override
  public DaoSession daoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public UserApi userApi() {
    return userApiProvider.get();
  }

  @Override
  public ConfigApi configApi() {
    return configApiProvider.get();
  }

  @Override
  public void inject(UploadVideoManager videoManager) {
    uploadVideoManagerMembersInjector.injectMembers(videoManager);
  }

  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Only AppModule is mandatory. A missing ApiModule is replaced by new ApiModule(), so
     * apiModule(...) is needed only to supply a different one.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
