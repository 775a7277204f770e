/*
 * Produces a Retrofit by taking a Retrofit.Builder from its provider and handing it to
 * AuthApiModule.getRetrofit, whose result is returned.
 */
package com.quadator.quadator_model.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthApiModule_GetRetrofitFactory implements Factory<Retrofit> {
  public final AuthApiModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public AuthApiModule_GetRetrofitFactory(
      AuthApiModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  /**
   * Because the builder is resolved inside get(), each call goes back to the provider; a null
   * Retrofit from the module throws NullPointerException with the message shown.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.getRetrofit(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AuthApiModule module, Provider<Retrofit.Builder> builderProvider) {
    return new AuthApiModule_GetRetrofitFactory(module, builderProvider);
  }
}
