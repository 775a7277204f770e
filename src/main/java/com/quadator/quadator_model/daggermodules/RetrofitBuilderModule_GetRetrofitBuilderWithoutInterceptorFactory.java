/*
 * Hands out a Retrofit.Builder from the module's getRetrofitBuilderWithoutInterceptor. It is fed
 * by an OkHttpClient provider, build utilities, constants, and the scalars and Gson converter
 * factories. The client it receives is whatever the graph binds to okHttpClientProvider. Each get
 * resolves the five providers left to right and returns the module's builder, caching nothing.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitBuilderModule_GetRetrofitBuilderWithoutInterceptorFactory implements Factory<Retrofit.Builder> {
  public final RetrofitBuilderModule module;

  /**
   * This provider is not invoked until get, so constructing the factory does not build a client.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<BuildUtilsInterface> mBuildUtilsProvider;

  public final Provider<ConstantsInterface> constantsProvider;

  public final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public RetrofitBuilderModule_GetRetrofitBuilderWithoutInterceptorFactory(
      RetrofitBuilderModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<ConstantsInterface> constantsProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mBuildUtilsProvider = mBuildUtilsProvider;
    this.constantsProvider = constantsProvider;
    this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // A null from the module fails fast with a NullPointerException using this message.
    return Preconditions.checkNotNull(
        module.getRetrofitBuilderWithoutInterceptor(okHttpClientProvider.get(), mBuildUtilsProvider.get(), constantsProvider.get(), scalarsConverterFactoryProvider.get(), gsonConverterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly with the same arguments.
   */
  public static Factory<Retrofit.Builder> create(RetrofitBuilderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<ConstantsInterface> constantsProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new RetrofitBuilderModule_GetRetrofitBuilderWithoutInterceptorFactory(module, okHttpClientProvider, mBuildUtilsProvider, constantsProvider, scalarsConverterFactoryProvider, gsonConverterFactoryProvider);
  }
}
