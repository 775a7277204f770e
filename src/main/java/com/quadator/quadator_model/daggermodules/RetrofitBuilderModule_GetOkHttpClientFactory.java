/*
 * Assembles an OkHttpClient from three interceptors. On each get it resolves the header, OAuth and
 * HTTP logging interceptors from their providers in that order and passes them to the module's
 * getOkHttpClient. The factory holds no client itself, so repeated get calls ask the module again.
 * The static create method and the constructor wire the providers identically.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interceptors.OauthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitBuilderModule_GetOkHttpClientFactory implements Factory<OkHttpClient> {
  public final RetrofitBuilderModule module;

  public final Provider<HeaderInterceptor> headerInterceptorProvider;

  public final Provider<OauthInterceptor> oauthInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public RetrofitBuilderModule_GetOkHttpClientFactory(RetrofitBuilderModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<OauthInterceptor> oauthInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.oauthInterceptorProvider = oauthInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each provider's get runs here, left to right, so a failure in one stops the later ones from
    // being resolved. A null client raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getOkHttpClient(headerInterceptorProvider.get(), oauthInterceptorProvider.get(), httpLoggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(RetrofitBuilderModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<OauthInterceptor> oauthInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new RetrofitBuilderModule_GetOkHttpClientFactory(module, headerInterceptorProvider, oauthInterceptorProvider, httpLoggingInterceptorProvider);
  }
}
