/*
 * Builds the library's network, storage, auth and websocket objects from modules held by a
 * Builder, then writes seven of them into a QuadatorModelManager. build() checks the two modules
 * the caller must supply (utils and context) and creates defaults for the other nine, and only
 * then does the private constructor run initialize. initialize creates each provider after the
 * providers it is handed, so its line order follows the dependency order. Providers wrapped in
 * DoubleCheck keep the first value they return for the life of the component; the others call
 * their module method again on every get(). Values are requested only in
 * injectQuadatorModelManager.
 */
package com.quadator.quadator_model;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.AuthApi;
import com.quadator.quadator_model.apiInterface.UserApi;
import com.quadator.quadator_model.daggermodules.AllUtilsModule;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmActionHandlerFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmBuildUtilsFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmConstantsFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmDeviceDataFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmLoggerFactory;
import com.quadator.quadator_model.daggermodules.AuthApiModule;
import com.quadator.quadator_model.daggermodules.AuthApiModule_GetApiServiceFactory;
import com.quadator.quadator_model.daggermodules.AuthApiModule_GetRetrofitFactory;
import com.quadator.quadator_model.daggermodules.AuthInterfaceModule;
import com.quadator.quadator_model.daggermodules.AuthInterfaceModule_GetAuthInterfaceFactory;
import com.quadator.quadator_model.daggermodules.AuthMigrationModule;
import com.quadator.quadator_model.daggermodules.AuthMigrationModule_GetAuthMigrationFactory;
import com.quadator.quadator_model.daggermodules.AuthStorageModule;
import com.quadator.quadator_model.daggermodules.AuthStorageModule_GetAuthStorageInterfaceFactory;
import com.quadator.quadator_model.daggermodules.ContextModule;
import com.quadator.quadator_model.daggermodules.ContextModule_GetApplicationContextFactory;
import com.quadator.quadator_model.daggermodules.EducatorApiModule;
import com.quadator.quadator_model.daggermodules.EducatorApiModule_GetApiServiceFactory;
import com.quadator.quadator_model.daggermodules.EducatorApiModule_GetEducatorRetrofitFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetApiServiceFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetCacheFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetExecutorFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetLearnerRetrofitFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetOfflineExecutorCallAdapterFactoryFactory;
import com.quadator.quadator_model.daggermodules.LearnerApiModule_GetPersistentCacheFactory;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule_GetExclusionStrategyFactory;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule_GetGsonConverterFactoryFactory;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule_GetGsonConverterFactoryWithExclusionStrategyFactory;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule_GetGsonFactory;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule_GetScalarsConverterFactoryFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetHeadInterceptorFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetHttpLoggerFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetHttpLoggingInterceptorFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetOauthInterceptorFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetOkHttpClientFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetOkHttpClientWithoutInterceptorFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetRetrofitBuilderFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetRetrofitBuilderWithExclusionStrategyFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule_GetRetrofitBuilderWithoutInterceptorFactory;
import com.quadator.quadator_model.daggermodules.WebSocketModule;
import com.quadator.quadator_model.daggermodules.WebSocketModule_GetWsSubscriptionManagerFactory;
import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interceptors.OauthInterceptor;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.offline.OfflineExecutorCallAdapterFactory;
import com.quadator.quadator_model.offline.SimpleDiskCache;
import com.quadator.quadator_model.storage.AuthStorageInterface;
import com.quadator.quadator_model.utils.MainThreadExecutor;
import com.quadator.quadator_model.websocket.WsSubscriptionManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements the single inject method of QuadatorModelComponent; every provider field is public
 * and non-final, so code holding this instance can read or replace a provider after initialize has
 * set it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerQuadatorModelComponent implements QuadatorModelComponent {
  // Memoized in initialize, so the header interceptor and every other consumer share one
  // DeviceDataInterface per component.
  public Provider<DeviceDataInterface> getmDeviceDataProvider;

  public Provider<OauthInterceptor> getOauthInterceptorProvider;

  public Provider<BuildUtilsInterface> getmBuildUtilsProvider;

  public Provider<LoggingInterface> getmLoggerProvider;

  public Provider<HeaderInterceptor> getHeadInterceptorProvider;

  public Provider<HttpLoggingInterceptor> getHttpLoggingInterceptorProvider;

  public Provider<HttpLoggingInterceptor.Logger> getHttpLoggerProvider;

  // Not memoized: both the plain Retrofit.Builder (177) and the exclusion-strategy builder (195)
  // ask this provider, and each get() calls the module method again, so whether they share a
  // client depends on that method.
  public Provider<OkHttpClient> getOkHttpClientProvider;

  public Provider<ConstantsInterface> getmConstantsProvider;

  public Provider<ScalarsConverterFactory> getScalarsConverterFactoryProvider;

  public Provider<GsonConverterFactory> getGsonConverterFactoryProvider;

  public Provider<Retrofit.Builder> getRetrofitBuilderProvider;

  public Provider<MainThreadExecutor> getExecutorProvider;

  public Provider<Context> getApplicationContextProvider;

  // This and getPersistentCacheProvider are both unmemoized SimpleDiskCache providers built from
  // the same context, logger and constants; they differ only in which module method they call.
  public Provider<SimpleDiskCache> getCacheProvider;

  public Provider<SimpleDiskCache> getPersistentCacheProvider;

  public Provider<ActionHandlingInterface> getmActionHandlerProvider;

  public Provider<OfflineExecutorCallAdapterFactory> getOfflineExecutorCallAdapterFactoryProvider;

  // Memoized, so every learner ApiServiceInterface obtained from this component sits on one
  // Retrofit instance.
  public Provider<Retrofit> getLearnerRetrofitProvider;

  // The numeric suffixes on this and the next two getApiService providers separate three modules
  // that share the method name: 126 is the learner ApiServiceInterface, 128 the AuthApi and 140
  // the UserApi.
  public Provider<ApiServiceInterface> getApiServiceProvider;

  public Provider<AuthApi> getApiServiceProvider2;

  // Unmemoized Retrofit for the auth API, built on the builder whose client has no OAuth
  // interceptor.
  public Provider<Retrofit> getRetrofitProvider;

  public Provider<OkHttpClient> getOkHttpClientWithoutInterceptorProvider;

  public Provider<Retrofit.Builder> getRetrofitBuilderWithoutInterceptorProvider;

  public Provider<AuthStorageInterface> getAuthStorageInterfaceProvider;

  public Provider<AuthInterface> getAuthInterfaceProvider;

  public Provider<UserApi> getApiServiceProvider3;

  // Unmemoized Retrofit behind the UserApi, taken from the builder whose Gson converter applies
  // the exclusion strategy.
  public Provider<Retrofit> getEducatorRetrofitProvider;

  public Provider<ExclusionStrategy> getExclusionStrategyProvider;

  public Provider<Gson> getGsonProvider;

  public Provider<GsonConverterFactory> getGsonConverterFactoryWithExclusionStrategyProvider;

  public Provider<Retrofit.Builder> getRetrofitBuilderWithExclusionStrategyProvider;

  public Provider<AuthMigrationInterface> getAuthMigrationProvider;

  public Provider<WsSubscriptionManager> getWsSubscriptionManagerProvider;

  // Private, so a component can only come from Builder.build() after its null checks and defaults.
  private DaggerQuadatorModelComponent(Builder builder) {
    this.initialize(builder);
  }

  // Returns an empty builder; allUtilsModule and contextModule must both be set before build() or
  // it throws IllegalStateException.
  public static Builder builder() {
    return new Builder();
  }

  // Each create call receives provider fields assigned on earlier lines; moving a line above one
  // it depends on would hand that factory a null field. Being public, a second call replaces every
  // provider and drops all memoized values.
  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {
    // DoubleCheck.provider makes the first get() call the module and cache the result, with later
    // calls returning that same object from any thread.
    this.getmDeviceDataProvider = DoubleCheck.provider(AllUtilsModule_GetmDeviceDataFactory.create(builder.allUtilsModule));
    this.getHeadInterceptorProvider = RetrofitBuilderModule_GetHeadInterceptorFactory.create(builder.retrofitBuilderModule, getmDeviceDataProvider);
    this.getmLoggerProvider = DoubleCheck.provider(AllUtilsModule_GetmLoggerFactory.create(builder.allUtilsModule));
    this.getOauthInterceptorProvider = RetrofitBuilderModule_GetOauthInterceptorFactory.create(builder.retrofitBuilderModule, getmLoggerProvider);
    this.getmBuildUtilsProvider = DoubleCheck.provider(AllUtilsModule_GetmBuildUtilsFactory.create(builder.allUtilsModule));
    this.getHttpLoggerProvider = RetrofitBuilderModule_GetHttpLoggerFactory.create(builder.retrofitBuilderModule);
    this.getHttpLoggingInterceptorProvider = RetrofitBuilderModule_GetHttpLoggingInterceptorFactory.create(builder.retrofitBuilderModule, getmBuildUtilsProvider, getHttpLoggerProvider);
    // The full client takes the header, OAuth and logging interceptors; compare 186, which leaves
    // out the OAuth one.
    this.getOkHttpClientProvider = RetrofitBuilderModule_GetOkHttpClientFactory.create(builder.retrofitBuilderModule, getHeadInterceptorProvider, getOauthInterceptorProvider, getHttpLoggingInterceptorProvider);
    this.getmConstantsProvider = DoubleCheck.provider(AllUtilsModule_GetmConstantsFactory.create(builder.allUtilsModule));
    this.getScalarsConverterFactoryProvider = NetworkResponseConverterModule_GetScalarsConverterFactoryFactory.create(builder.networkResponseConverterModule);
    this.getGsonConverterFactoryProvider = NetworkResponseConverterModule_GetGsonConverterFactoryFactory.create(builder.networkResponseConverterModule);
    // Combines the OAuth-carrying client, build utils, constants and both converter factories,
    // scalars before Gson, into one builder used by the learner Retrofit.
    this.getRetrofitBuilderProvider = RetrofitBuilderModule_GetRetrofitBuilderFactory.create(builder.retrofitBuilderModule, getOkHttpClientProvider, getmBuildUtilsProvider, getmConstantsProvider, getScalarsConverterFactoryProvider, getGsonConverterFactoryProvider);
    this.getExecutorProvider = LearnerApiModule_GetExecutorFactory.create(builder.learnerApiModule);
    this.getApplicationContextProvider = DoubleCheck.provider(ContextModule_GetApplicationContextFactory.create(builder.contextModule));
    this.getCacheProvider = LearnerApiModule_GetCacheFactory.create(builder.learnerApiModule, getApplicationContextProvider, getmLoggerProvider, getmConstantsProvider);
    this.getPersistentCacheProvider = LearnerApiModule_GetPersistentCacheFactory.create(builder.learnerApiModule, getApplicationContextProvider, getmLoggerProvider, getmConstantsProvider);
    this.getmActionHandlerProvider = DoubleCheck.provider(AllUtilsModule_GetmActionHandlerFactory.create(builder.allUtilsModule));
    // The offline call adapter factory needs the main-thread executor, both disk caches, the
    // shared action handler and the application context, so all of them must already be assigned
    // above.
    this.getOfflineExecutorCallAdapterFactoryProvider = LearnerApiModule_GetOfflineExecutorCallAdapterFactoryFactory.create(builder.learnerApiModule, getExecutorProvider, getCacheProvider, getPersistentCacheProvider, getmActionHandlerProvider, getApplicationContextProvider);
    // The learner Retrofit joins the standard builder with the offline call adapter factory and is
    // memoized, so its whole dependency chain runs once per component.
    this.getLearnerRetrofitProvider = DoubleCheck.provider(LearnerApiModule_GetLearnerRetrofitFactory.create(builder.learnerApiModule, getRetrofitBuilderProvider, getOfflineExecutorCallAdapterFactoryProvider));
    this.getApiServiceProvider = DoubleCheck.provider(LearnerApiModule_GetApiServiceFactory.create(builder.learnerApiModule, getLearnerRetrofitProvider));
    // Keeps the header and logging interceptors but no OAuth interceptor, for calls that go
    // through the auth API.
    this.getOkHttpClientWithoutInterceptorProvider = RetrofitBuilderModule_GetOkHttpClientWithoutInterceptorFactory.create(builder.retrofitBuilderModule, getHeadInterceptorProvider, getHttpLoggingInterceptorProvider);
    this.getRetrofitBuilderWithoutInterceptorProvider = RetrofitBuilderModule_GetRetrofitBuilderWithoutInterceptorFactory.create(builder.retrofitBuilderModule, getOkHttpClientWithoutInterceptorProvider, getmBuildUtilsProvider, getmConstantsProvider, getScalarsConverterFactoryProvider, getGsonConverterFactoryProvider);
    this.getRetrofitProvider = AuthApiModule_GetRetrofitFactory.create(builder.authApiModule, getRetrofitBuilderWithoutInterceptorProvider);
    // The AuthApi service is memoized even though the Retrofit under it (188) is not, so it is
    // built on the first Retrofit requested.
    this.getApiServiceProvider2 = DoubleCheck.provider(AuthApiModule_GetApiServiceFactory.create(builder.authApiModule, getRetrofitProvider));
    this.getAuthStorageInterfaceProvider = DoubleCheck.provider(AuthStorageModule_GetAuthStorageInterfaceFactory.create(builder.authStorageModule, getApplicationContextProvider));
    // AuthInterface takes both the learner service, which goes through the OAuth client, and the
    // AuthApi service, which does not, along with storage, constants, logger and action handler.
    this.getAuthInterfaceProvider = DoubleCheck.provider(AuthInterfaceModule_GetAuthInterfaceFactory.create(builder.authInterfaceModule, getApiServiceProvider, getApiServiceProvider2, getAuthStorageInterfaceProvider, getmConstantsProvider, getmLoggerProvider, getmActionHandlerProvider));
    this.getExclusionStrategyProvider = NetworkResponseConverterModule_GetExclusionStrategyFactory.create(builder.networkResponseConverterModule);
    // The exclusion strategy goes into a dedicated Gson, which feeds a separate converter factory
    // (194); the builder at 195 reuses the OAuth client but swaps in that converter.
    this.getGsonProvider = NetworkResponseConverterModule_GetGsonFactory.create(builder.networkResponseConverterModule, getExclusionStrategyProvider);
    this.getGsonConverterFactoryWithExclusionStrategyProvider = NetworkResponseConverterModule_GetGsonConverterFactoryWithExclusionStrategyFactory.create(builder.networkResponseConverterModule, getGsonProvider);
    this.getRetrofitBuilderWithExclusionStrategyProvider = RetrofitBuilderModule_GetRetrofitBuilderWithExclusionStrategyFactory.create(builder.retrofitBuilderModule, getOkHttpClientProvider, getmBuildUtilsProvider, getmConstantsProvider, getScalarsConverterFactoryProvider, getGsonConverterFactoryWithExclusionStrategyProvider);
    this.getEducatorRetrofitProvider = EducatorApiModule_GetEducatorRetrofitFactory.create(builder.educatorApiModule, getRetrofitBuilderWithExclusionStrategyProvider);
    this.getApiServiceProvider3 = DoubleCheck.provider(EducatorApiModule_GetApiServiceFactory.create(builder.educatorApiModule, getEducatorRetrofitProvider));
    // Migration depends only on auth storage, which is memoized (190), so it and AuthInterface
    // share one AuthStorageInterface.
    this.getAuthMigrationProvider = DoubleCheck.provider(AuthMigrationModule_GetAuthMigrationFactory.create(builder.authMigrationModule, getAuthStorageInterfaceProvider));
    this.getWsSubscriptionManagerProvider = DoubleCheck.provider(WebSocketModule_GetWsSubscriptionManagerFactory.create(builder.webSocketModule, getmLoggerProvider));
  }

  // Delegates to injectQuadatorModelManager and discards the instance it returns.
  @Override
  public void inject(QuadatorModelManager quadatorModelManager) {
    injectQuadatorModelManager(quadatorModelManager);
  }

  // Every provider read here is memoized, so two managers injected by one component receive the
  // same objects; for example the AuthInterface at 212 wraps the very learner service set at 208.
  // The first call builds each chain, and later calls return cached values.
  public final QuadatorModelManager injectQuadatorModelManager(QuadatorModelManager instance) {
    QuadatorModelManager_MembersInjector.injectAuthenticatedApiService(instance, getApiServiceProvider.get());
    QuadatorModelManager_MembersInjector.injectUserApiService(instance, getApiServiceProvider3.get());
    QuadatorModelManager_MembersInjector.injectMBuildUtils(instance, getmBuildUtilsProvider.get());
    QuadatorModelManager_MembersInjector.injectMConstants(instance, getmConstantsProvider.get());
    QuadatorModelManager_MembersInjector.injectAuthInterface(instance, getAuthInterfaceProvider.get());
    QuadatorModelManager_MembersInjector.injectAuthMigrationInterface(instance, getAuthMigrationProvider.get());
    QuadatorModelManager_MembersInjector.injectWsSubscriptionManager(instance, getWsSubscriptionManagerProvider.get());
    return instance;
  }

  // Holds the eleven modules; only the two with setter methods can be supplied through the fluent
  // API, while the others are public fields that build() fills when left null.
  public static final class Builder {
    public AllUtilsModule allUtilsModule;

    public RetrofitBuilderModule retrofitBuilderModule;

    public NetworkResponseConverterModule networkResponseConverterModule;

    public LearnerApiModule learnerApiModule;

    public ContextModule contextModule;

    public AuthApiModule authApiModule;

    public AuthStorageModule authStorageModule;

    public AuthInterfaceModule authInterfaceModule;

    public EducatorApiModule educatorApiModule;

    public AuthMigrationModule authMigrationModule;

    public WebSocketModule webSocketModule;

    private Builder() {
    }

    /**
     * Throws if the utils or context module is missing and creates the remaining nine with no-arg
     * constructors. Calling build() twice on one builder gives two components that share the same
     * module instances.
     */
    public QuadatorModelComponent build() {
      // The fields are public, so a null written directly rather than through the setter reaches
      // this check instead of checkNotNull.
      if (allUtilsModule == null) {
        throw new IllegalStateException(AllUtilsModule.class.getCanonicalName() + " must be set");
      }
      if (retrofitBuilderModule == null) {
        this.retrofitBuilderModule = new RetrofitBuilderModule();
      }
      if (networkResponseConverterModule == null) {
        this.networkResponseConverterModule = new NetworkResponseConverterModule();
      }
      if (learnerApiModule == null) {
        this.learnerApiModule = new LearnerApiModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (authApiModule == null) {
        this.authApiModule = new AuthApiModule();
      }
      if (authStorageModule == null) {
        this.authStorageModule = new AuthStorageModule();
      }
      if (authInterfaceModule == null) {
        this.authInterfaceModule = new AuthInterfaceModule();
      }
      if (educatorApiModule == null) {
        this.educatorApiModule = new EducatorApiModule();
      }
      if (authMigrationModule == null) {
        this.authMigrationModule = new AuthMigrationModule();
      }
      if (webSocketModule == null) {
        this.webSocketModule = new WebSocketModule();
      }
      // Passes this builder to the constructor, which reads its modules once in initialize.
      return new DaggerQuadatorModelComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null module, so a null is caught
     * here rather than at build().
     */
    public Builder allUtilsModule(AllUtilsModule allUtilsModule) {
      this.allUtilsModule = Preconditions.checkNotNull(allUtilsModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
