/*
 * Supplies the module's ScalarsConverterFactory with no other dependencies. Each get() reaches
 * ScalarsConverterFactory.create() through getScalarsConverterFactory, and a null would raise
 * NullPointerException with the message below.
 */
package com.quadator.quadator_model.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetworkResponseConverterModule_GetScalarsConverterFactoryFactory
    implements Factory<ScalarsConverterFactory> {
  public final NetworkResponseConverterModule module;

  public NetworkResponseConverterModule_GetScalarsConverterFactoryFactory(
      NetworkResponseConverterModule module) {
    this.module = module;
  }

  @Override
  public ScalarsConverterFactory get() {
    return Preconditions.checkNotNull(
        module.getScalarsConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScalarsConverterFactory> create(NetworkResponseConverterModule module) {
    return new NetworkResponseConverterModule_GetScalarsConverterFactoryFactory(module);
  }
}
