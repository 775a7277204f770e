/*
 * Provides the UserApi binding: it resolves a Retrofit from its provider and passes it to
 * EducatorApiModule.getApiService, returning the UserApi it yields.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EducatorApiModule_GetApiServiceFactory implements Factory<UserApi> {
  public final EducatorApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public EducatorApiModule_GetApiServiceFactory(
      EducatorApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Both the Retrofit lookup and the module call repeat on every get(); which Retrofit arrives
   * depends on how retrofitProvider was bound, and a null UserApi throws NullPointerException.
   */
  @Override
  public UserApi get() {
    return Preconditions.checkNotNull(
        module.getApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(
      EducatorApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EducatorApiModule_GetApiServiceFactory(module, retrofitProvider);
  }
}
