/*
 * Turns the configured base URL string into an OkHttp HttpUrl. get reads the string from
 * apiBaseUrlProvider at call time, passes it to ApiModule.provideApiBaseHttpUrl and throws
 * NullPointerException if that returns null.
 */
package com.dalrotro.exam.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public final class ApiModule_ProvideApiBaseHttpUrlFactory implements Factory<HttpUrl> {
  private final ApiModule module;
  private final Provider<String> apiBaseUrlProvider;

  public ApiModule_ProvideApiBaseHttpUrlFactory(
      ApiModule module, Provider<String> apiBaseUrlProvider) {
    assert module != null;
    this.module = module;
    assert apiBaseUrlProvider != null;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
  }

  @Override
  public HttpUrl get() {
    return Preconditions.checkNotNull(
        module.provideApiBaseHttpUrl(apiBaseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpUrl> create(
      ApiModule module, Provider<String> apiBaseUrlProvider) {
    return new ApiModule_ProvideApiBaseHttpUrlFactory(module, apiBaseUrlProvider);
  }

  /**
   * Calls the module method directly with an already known URL, skipping both the provider lookup
   * and the null check.
   */
  public static HttpUrl proxyProvideApiBaseHttpUrl(ApiModule instance, String apiBaseUrl) {
    return instance.provideApiBaseHttpUrl(apiBaseUrl);
  }
}
