/*
 * Supplies the Retrofit made by the module's getLearnerRetrofit from a Retrofit.Builder and an
 * OfflineExecutorCallAdapterFactory. Both are fetched from their providers on every get(). Both
 * providers are asked before the module method runs, so an exception from either stops the build
 * before getLearnerRetrofit is entered. No instance is kept here.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.offline.OfflineExecutorCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LearnerApiModule_GetLearnerRetrofitFactory implements Factory<Retrofit> {
  public final LearnerApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public final Provider<OfflineExecutorCallAdapterFactory>
      offlineExecutorCallAdapterFactoryProvider;

  public LearnerApiModule_GetLearnerRetrofitFactory(
      LearnerApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OfflineExecutorCallAdapterFactory> offlineExecutorCallAdapterFactoryProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.offlineExecutorCallAdapterFactoryProvider = offlineExecutorCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, so the builder is fetched before the call
    // adapter factory. A null Retrofit throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.getLearnerRetrofit(
            builderProvider.get(), offlineExecutorCallAdapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      LearnerApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OfflineExecutorCallAdapterFactory> offlineExecutorCallAdapterFactoryProvider) {
    return new LearnerApiModule_GetLearnerRetrofitFactory(
        module, builderProvider, offlineExecutorCallAdapterFactoryProvider);
  }
}
