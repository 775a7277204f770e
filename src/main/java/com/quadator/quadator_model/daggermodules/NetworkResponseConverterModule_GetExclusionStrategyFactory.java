/*
 * Supplies the module's ExclusionStrategy to Dagger. Each get() calls getExclusionStrategy again,
 * which builds a new anonymous strategy object. A null result would throw NullPointerException.
 */
package com.quadator.quadator_model.daggermodules;

import com.google.gson.ExclusionStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkResponseConverterModule_GetExclusionStrategyFactory
    implements Factory<ExclusionStrategy> {
  public final NetworkResponseConverterModule module;

  public NetworkResponseConverterModule_GetExclusionStrategyFactory(
      NetworkResponseConverterModule module) {
    this.module = module;
  }

  @Override
  public ExclusionStrategy get() {
    return Preconditions.checkNotNull(
        module.getExclusionStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExclusionStrategy> create(NetworkResponseConverterModule module) {
    return new NetworkResponseConverterModule_GetExclusionStrategyFactory(module);
  }
}
