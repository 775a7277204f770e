/*
 * Supplies an HttpLoggingInterceptor.Logger to the dependency graph by calling the module's
 * getHttpLogger on every get. Nothing is cached, and a null result is rejected.
 */
package com.quadator.quadator_model.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitBuilderModule_GetHttpLoggerFactory implements Factory<HttpLoggingInterceptor.Logger> {
  public final RetrofitBuilderModule module;

  public RetrofitBuilderModule_GetHttpLoggerFactory(RetrofitBuilderModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor.Logger get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module yields null.
    return Preconditions.checkNotNull(
        module.getHttpLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor.Logger> create(RetrofitBuilderModule module) {
    return new RetrofitBuilderModule_GetHttpLoggerFactory(module);
  }
}
