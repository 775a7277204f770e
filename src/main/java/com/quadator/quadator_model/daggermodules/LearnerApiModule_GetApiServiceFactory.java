/*
 * Supplies an ApiServiceInterface to Dagger by taking a Retrofit from retrofitProvider and passing
 * it to the module's getApiService. The constructor and create only store the two dependencies,
 * and nothing is cached here, so each get() repeats the whole chain.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LearnerApiModule_GetApiServiceFactory implements Factory<ApiServiceInterface> {
  public final LearnerApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public LearnerApiModule_GetApiServiceFactory(
      LearnerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServiceInterface get() {
    // A null from the module becomes a NullPointerException here, so it never reaches the caller.
    return Preconditions.checkNotNull(
        module.getApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiServiceInterface> create(
      LearnerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LearnerApiModule_GetApiServiceFactory(module, retrofitProvider);
  }
}
