/*
 * Produces an OauthInterceptor for the graph by pulling a LoggingInterface from its provider and
 * passing it to the module's getOauthInterceptor each time get runs.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interceptors.OauthInterceptor;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitBuilderModule_GetOauthInterceptorFactory implements Factory<OauthInterceptor> {
  public final RetrofitBuilderModule module;

  /**
   * Resolved only inside get, not in the constructor, so the logging dependency is not requested
   * until an interceptor is asked for.
   */
  public final Provider<LoggingInterface> loggingInterfaceProvider;

  public RetrofitBuilderModule_GetOauthInterceptorFactory(RetrofitBuilderModule module,
      Provider<LoggingInterface> loggingInterfaceProvider) {
    this.module = module;
    this.loggingInterfaceProvider = loggingInterfaceProvider;
  }

  @Override
  public OauthInterceptor get() {
    // A null result is rejected with a NullPointerException naming the @Provides contract.
    return Preconditions.checkNotNull(
        module.getOauthInterceptor(loggingInterfaceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OauthInterceptor> create(RetrofitBuilderModule module,
      Provider<LoggingInterface> loggingInterfaceProvider) {
    return new RetrofitBuilderModule_GetOauthInterceptorFactory(module, loggingInterfaceProvider);
  }
}
