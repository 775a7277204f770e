/*
 * Supplies a GsonConverterFactory that wraps whatever Gson gsonProvider returns, through
 * getGsonConverterFactoryWithExclusionStrategy. Despite the name, neither this class nor that
 * module method applies an exclusion strategy. Any exclusion comes only from how the supplied Gson
 * was built, for example by getGson.
 */
package com.quadator.quadator_model.daggermodules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkResponseConverterModule_GetGsonConverterFactoryWithExclusionStrategyFactory
    implements Factory<GsonConverterFactory> {
  public final NetworkResponseConverterModule module;

  public final Provider<Gson> gsonProvider;

  public NetworkResponseConverterModule_GetGsonConverterFactoryWithExclusionStrategyFactory(
      NetworkResponseConverterModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // The Gson is fetched on every get(), so each call builds a new converter around whatever
    // instance the provider hands out. A null converter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.getGsonConverterFactoryWithExclusionStrategy(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(
      NetworkResponseConverterModule module, Provider<Gson> gsonProvider) {
    return new NetworkResponseConverterModule_GetGsonConverterFactoryWithExclusionStrategyFactory(
        module, gsonProvider);
  }
}
