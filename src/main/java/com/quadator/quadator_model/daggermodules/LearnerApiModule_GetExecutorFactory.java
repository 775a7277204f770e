/*
 * Supplies the module's MainThreadExecutor through Dagger's Factory interface with no other
 * dependencies. Each get() calls getExecutor again and turns a null result into a
 * NullPointerException.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.utils.MainThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LearnerApiModule_GetExecutorFactory implements Factory<MainThreadExecutor> {
  public final LearnerApiModule module;

  public LearnerApiModule_GetExecutorFactory(LearnerApiModule module) {
    this.module = module;
  }

  @Override
  public MainThreadExecutor get() {
    return Preconditions.checkNotNull(
        module.getExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadExecutor> create(LearnerApiModule module) {
    return new LearnerApiModule_GetExecutorFactory(module);
  }
}
