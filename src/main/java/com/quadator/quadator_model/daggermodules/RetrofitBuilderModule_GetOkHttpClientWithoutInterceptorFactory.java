/*
 * Supplies the OkHttpClient that the module builds from only a header interceptor and an HTTP
 * logging interceptor; no OAuth interceptor provider is involved. Each get resolves both
 * providers, header first, and calls getOkHttpClientWithoutInterceptor. Nothing is stored between
 * calls.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interceptors.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitBuilderModule_GetOkHttpClientWithoutInterceptorFactory implements Factory<OkHttpClient> {
  public final RetrofitBuilderModule module;

  public final Provider<HeaderInterceptor> headerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public RetrofitBuilderModule_GetOkHttpClientWithoutInterceptorFactory(
      RetrofitBuilderModule module, Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Only two interceptors reach the module here. A null client from it triggers a
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.getOkHttpClientWithoutInterceptor(headerInterceptorProvider.get(), httpLoggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that forwards to the constructor with the same arguments.
   */
  public static Factory<OkHttpClient> create(RetrofitBuilderModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new RetrofitBuilderModule_GetOkHttpClientWithoutInterceptorFactory(module, headerInterceptorProvider, httpLoggingInterceptorProvider);
  }
}
