/*
 * Produces a Retrofit.Builder by resolving five dependencies on each get and passing them, in this
 * order, to the module's getRetrofitBuilder: the OkHttpClient, build utilities, constants, and the
 * scalars and Gson converter factories. Resolving the OkHttpClient provider runs whatever factory
 * chain the graph bound to it, so asking for a builder can also construct a client and its
 * interceptors. Builders are not cached by this class, and each get returns the module's result
 * for that call.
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

public final class RetrofitBuilderModule_GetRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  public final RetrofitBuilderModule module;

  /**
   * Resolved first inside get, so any failure while obtaining the client occurs before the other
   * four dependencies are requested.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<BuildUtilsInterface> mBuildUtilsProvider;

  public final Provider<ConstantsInterface> constantsProvider;

  public final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public RetrofitBuilderModule_GetRetrofitBuilderFactory(RetrofitBuilderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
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
    // Java evaluates these provider calls left to right, client first and Gson converter last. A
    // null builder raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getRetrofitBuilder(okHttpClientProvider.get(), mBuildUtilsProvider.get(), constantsProvider.get(), scalarsConverterFactoryProvider.get(), gsonConverterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(RetrofitBuilderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BuildUtilsInterface> mBuildUtilsProvider,
      Provider<ConstantsInterface> constantsProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new RetrofitBuilderModule_GetRetrofitBuilderFactory(module, okHttpClientProvider, mBuildUtilsProvider, constantsProvider, scalarsConverterFactoryProvider, gsonConverterFactoryProvider);
  }
}
