/*
 * Builds the AuthApi binding by resolving a Retrofit from its provider and passing it to
 * AuthApiModule.getApiService; both steps repeat on every get().
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthApiModule_GetApiServiceFactory implements Factory<AuthApi> {
  public final AuthApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public AuthApiModule_GetApiServiceFactory(
      AuthApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit is fetched at call time rather than at construction, so the provider's own
   * binding decides whether instances are shared; a null AuthApi throws NullPointerException.
   */
  @Override
  public AuthApi get() {
    return Preconditions.checkNotNull(
        module.getApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApi> create(
      AuthApiModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthApiModule_GetApiServiceFactory(module, retrofitProvider);
  }
}
