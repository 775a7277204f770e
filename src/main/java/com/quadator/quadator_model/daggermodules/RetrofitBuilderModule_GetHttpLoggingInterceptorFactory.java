/*
 * Builds an HttpLoggingInterceptor on demand. Each get first resolves a BuildUtilsInterface and
 * then a Logger from their providers, in that order because Java evaluates arguments left to
 * right, and hands both to the module's getHttpLoggingInterceptor. Nothing is cached here, so
 * every get returns whatever the module produces for freshly resolved inputs.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.BuildUtilsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitBuilderModule_GetHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final RetrofitBuilderModule module;

  public final Provider<BuildUtilsInterface> mBuildUtilsProvider;

  public final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public RetrofitBuilderModule_GetHttpLoggingInterceptorFactory(RetrofitBuilderModule module,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.mBuildUtilsProvider = mBuildUtilsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // A null from the module surfaces here as a NullPointerException with this message, so callers
    // never receive a null interceptor.
    return Preconditions.checkNotNull(
        module.getHttpLoggingInterceptor(mBuildUtilsProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(RetrofitBuilderModule module,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new RetrofitBuilderModule_GetHttpLoggingInterceptorFactory(module, mBuildUtilsProvider, loggerProvider);
  }
}
