/*
 * Exposes the Context held by ContextModule as a Dagger binding, calling getApplicationContext on
 * the module for each request.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_GetApplicationContextFactory implements Factory<Context> {
  public final ContextModule module;

  public ContextModule_GetApplicationContextFactory(ContextModule module) {
    this.module = module;
  }

  /**
   * A module returning null fails here with a NullPointerException instead of handing a null
   * Context to consumers.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_GetApplicationContextFactory(module);
  }
}
