/*
 * Supplies a Retrofit by taking a base HttpUrl, an OkHttpClient and a Gson from their providers
 * and passing them to ApiModule.provideRetrofit. Nothing is cached here. Each get() asks all three
 * providers again and calls the module again, so whether callers share one Retrofit depends on how
 * those providers and the module behave.
 */
package com.dalrotro.exam.injection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<HttpUrl> apiBaseHttpUrlProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> apiBaseHttpUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored as
    // given and fails later, inside get().
    assert module != null;
    this.module = module;
    assert apiBaseHttpUrlProvider != null;
    this.apiBaseHttpUrlProvider = apiBaseHttpUrlProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // If provideRetrofit returns null, this throws a NullPointerException with the message below
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            apiBaseHttpUrlProvider.get(), okHttpClientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<HttpUrl> apiBaseHttpUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitFactory(
        module, apiBaseHttpUrlProvider, okHttpClientProvider, gsonProvider);
  }
}
