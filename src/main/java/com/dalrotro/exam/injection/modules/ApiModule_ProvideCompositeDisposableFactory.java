/*
 * Dagger factory that returns ApiModule.provideCompositeDisposable() on each get() and rejects a
 * null result. Every call yields a new container, so the single app-wide instance relies on the
 * component caching it under @AppScope.
 */
package com.dalrotro.exam.injection.modules;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ApiModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final ApiModule module;

  public ApiModule_ProvideCompositeDisposableFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return Preconditions.checkNotNull(
        module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(ApiModule module) {
    return new ApiModule_ProvideCompositeDisposableFactory(module);
  }
}
