/*
 * Builds the HTTP interceptors for the React Native OkHttp client. Builder collects an
 * AllUtilsModule, which is required, and a RetrofitBuilderModule, which gets a default when not
 * set; build() passes both to the private constructor, whose initialize() wraps the module's
 * device-data and logger factories in caching providers. Each interceptor getter then asks
 * RetrofitBuilderModule for an interceptor, passing it the cached device data or logger. Because
 * the constructor is private, builder() followed by build() is the only way to get an instance.
 */
package com.quadator.android.modelInterfaceImpl;

import com.quadator.quadator_model.daggermodules.AllUtilsModule;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmBuildUtilsFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmDeviceDataFactory;
import com.quadator.quadator_model.daggermodules.AllUtilsModule_GetmLoggerFactory;
import com.quadator.quadator_model.daggermodules.RetrofitBuilderModule;
import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interceptors.OauthInterceptor;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReactNativeOkHttpComponent implements ReactNativeOkHttpComponent {
  public Provider<DeviceDataInterface> getmDeviceDataProvider;
  public RetrofitBuilderModule retrofitBuilderModule;
  public Provider<LoggingInterface> getmLoggerProvider;
  private DaggerReactNativeOkHttpComponent(Builder builder) {  
       initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * DoubleCheck.provider memoizes its factory: the first get() creates the DeviceDataInterface or
   * LoggingInterface, and later calls from any thread return that same instance.
   */
  public final void initialize(final Builder builder) {
    this.getmDeviceDataProvider = DoubleCheck.provider(AllUtilsModule_GetmDeviceDataFactory.create(builder.allUtilsModule));
    this.retrofitBuilderModule = builder.retrofitBuilderModule;
    this.getmLoggerProvider = DoubleCheck.provider(AllUtilsModule_GetmLoggerFactory.create(builder.allUtilsModule));
    DoubleCheck.provider(AllUtilsModule_GetmBuildUtilsFactory.create(builder.allUtilsModule));
  }
  
  @Override
  public HeaderInterceptor getHeaderInterceptor() {
    // checkNotNull turns a null from the module into a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        retrofitBuilderModule.getHeadInterceptor(getmDeviceDataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public OauthInterceptor getOauthInterceptor() {
    return Preconditions.checkNotNull(
        retrofitBuilderModule.getOauthInterceptor(getmLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static final class Builder {
    public RetrofitBuilderModule retrofitBuilderModule;
    public AllUtilsModule allUtilsModule;
    
    private Builder() {  
    }
    
    public ReactNativeOkHttpComponent build() {
      // Fails fast with an IllegalStateException naming AllUtilsModule when allUtilsModule(...)
      // was never called before build().
      if (allUtilsModule == null) {
        throw new IllegalStateException(AllUtilsModule.class.getCanonicalName() + " must be set");
      }
      if (retrofitBuilderModule == null) {
        // RetrofitBuilderModule has a no-argument constructor, so a default instance is made when
        // the public field was left null.
        this.retrofitBuilderModule = new RetrofitBuilderModule();
      }
      return new DaggerReactNativeOkHttpComponent(this);
    }
    
    public Builder allUtilsModule(AllUtilsModule allUtilsModule) {
      this.allUtilsModule = Preconditions.checkNotNull(allUtilsModule);
      return this;
    }
  }
}
