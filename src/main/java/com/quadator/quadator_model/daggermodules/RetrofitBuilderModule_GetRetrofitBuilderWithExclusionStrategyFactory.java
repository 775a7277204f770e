/*
 * Supplies a Retrofit.Builder through the module's getRetrofitBuilderWithExclusionStrategy. It
 * takes the same five inputs as the plain builder factory: an OkHttpClient, build utilities,
 * constants, and the scalars and Gson converter factories. Each get resolves them left to right
 * and forwards them, so whatever sets this builder apart happens in the module method, not here.
 * No instance is retained, and each call returns the module's result for freshly resolved inputs.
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

public final class RetrofitBuilderModule_GetRetrofitBuilderWithExclusionStrategyFactory implements Factory<Retrofit.Builder> {
  public final RetrofitBuilderModule module;

  /**
   * Invoked first in get, so the client is obtained before build utilities, constants or
   * converters.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<BuildUtilsInterface> mBuildUtilsProvider;

  public final Provider<ConstantsInterface> constantsProvider;

  public final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  /**
   * Comes from the graph's binding for GsonConverterFactory rather than being built here, so the
   * module receives whichever Gson converter that binding supplies.
   */
  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public RetrofitBuilderModule_GetRetrofitBuilderWithExclusionStrategyFactory(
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
    // A null builder from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getRetrofitBuilderWithExclusionStrategy(okHttpClientProvider.get(), mBuildUtilsProvider.get(), constantsProvider.get(), scalarsConverterFactoryProvider.get(), gsonConverterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its arguments unchanged to the constructor.
   */
  public static Factory<Retrofit.Builder> create(RetrofitBuilderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<ConstantsInterface> constantsProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new RetrofitBuilderModule_GetRetrofitBuilderWithExclusionStrategyFactory(module, okHttpClientProvider, mBuildUtilsProvider, constantsProvider, scalarsConverterFactoryProvider, gsonConverterFactoryProvider);
  }
}
