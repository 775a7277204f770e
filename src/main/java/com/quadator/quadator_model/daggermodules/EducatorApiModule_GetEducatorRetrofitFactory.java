/*
 * Produces a Retrofit by taking a Retrofit.Builder from its provider and passing it to
 * EducatorApiModule.getEducatorRetrofit.
 */
package com.quadator.quadator_model.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EducatorApiModule_GetEducatorRetrofitFactory implements Factory<Retrofit> {
  public final EducatorApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public EducatorApiModule_GetEducatorRetrofitFactory(
      EducatorApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  /**
   * The builder is fetched on each call and handed to the module as is; a null Retrofit throws
   * NullPointerException with the message below.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.getEducatorRetrofit(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      EducatorApiModule module, Provider<Retrofit.Builder> builderProvider) {
    return new EducatorApiModule_GetEducatorRetrofitFactory(module, builderProvider);
  }
}
