/*
 * Builds a DaoSession by fetching a Context from its provider and passing it to
 * AppModule.provideDaoSession. The Context is requested anew on each get(), and the context
 * provider is always called before the module.
 */
package com.dalrotro.exam.injection.modules;

import android.content.Context;

import com.dalrotro.exam.dao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDaoSessionFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoSession get() {
    // A null session throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDaoSession(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDaoSessionFactory(module, contextProvider);
  }
}
