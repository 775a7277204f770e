/*
 * Supplies a Gson by taking an ExclusionStrategy from its provider and passing it to the module's
 * getGson. That method also sets the date pattern and the Item and PostItemValue deserializers.
 * Each get() builds a new Gson, and a null result throws NullPointerException.
 */
package com.quadator.quadator_model.daggermodules;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkResponseConverterModule_GetGsonFactory implements Factory<Gson> {
  public final NetworkResponseConverterModule module;

  public final Provider<ExclusionStrategy> exclusionStrategyProvider;

  public NetworkResponseConverterModule_GetGsonFactory(
      NetworkResponseConverterModule module,
      Provider<ExclusionStrategy> exclusionStrategyProvider) {
    this.module = module;
    this.exclusionStrategyProvider = exclusionStrategyProvider;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.getGson(exclusionStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      NetworkResponseConverterModule module,
      Provider<ExclusionStrategy> exclusionStrategyProvider) {
    return new NetworkResponseConverterModule_GetGsonFactory(module, exclusionStrategyProvider);
  }
}
