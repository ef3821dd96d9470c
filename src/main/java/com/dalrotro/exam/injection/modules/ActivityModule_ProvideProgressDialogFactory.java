/*
 * Adapts ActivityModule.provideProgressDialog to Dagger's Factory interface. Each get calls the
 * module method and rejects a null result with NullPointerException, and create is the static
 * entry point used during wiring.
 */
package com.dalrotro.exam.injection.modules;

import android.app.ProgressDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ActivityModule_ProvideProgressDialogFactory
    implements Factory<ProgressDialog> {
  private final ActivityModule module;

  public ActivityModule_ProvideProgressDialogFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialog get() {
    return Preconditions.checkNotNull(
        module.provideProgressDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressDialog> create(ActivityModule module) {
    return new ActivityModule_ProvideProgressDialogFactory(module);
  }
}
