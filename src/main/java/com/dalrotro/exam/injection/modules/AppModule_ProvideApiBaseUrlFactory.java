/*
 * Hands out the API base URL string from AppModule.provideApiBaseUrl, calling the module again on
 * every get().
 */
package com.dalrotro.exam.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class AppModule_ProvideApiBaseUrlFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideApiBaseUrlFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // A null URL throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        module.provideApiBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideApiBaseUrlFactory(module);
  }
}
