/*
 * Supplies the GsonConverterFactory from getGsonConverterFactory. Its Gson has the Course and
 * CourseItem deserializers and no exclusion strategy. Nothing is cached here, so each get() builds
 * a new Gson and a new converter.
 */
package com.quadator.quadator_model.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkResponseConverterModule_GetGsonConverterFactoryFactory
    implements Factory<GsonConverterFactory> {
  public final NetworkResponseConverterModule module;

  public NetworkResponseConverterModule_GetGsonConverterFactoryFactory(
      NetworkResponseConverterModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return Preconditions.checkNotNull(
        module.getGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(NetworkResponseConverterModule module) {
    return new NetworkResponseConverterModule_GetGsonConverterFactoryFactory(module);
  }
}
