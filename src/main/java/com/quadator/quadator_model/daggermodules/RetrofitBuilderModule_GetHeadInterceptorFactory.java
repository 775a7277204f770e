/*
 * Supplies a HeaderInterceptor made by the module's getHeadInterceptor from a DeviceDataInterface
 * taken from its provider. getHeadInterceptor creates a new HeaderInterceptor on every call and
 * nothing is cached here, so each get() yields a distinct interceptor.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitBuilderModule_GetHeadInterceptorFactory
    implements Factory<HeaderInterceptor> {
  public final RetrofitBuilderModule module;

  public final Provider<DeviceDataInterface> deviceDataInterfaceProvider;

  public RetrofitBuilderModule_GetHeadInterceptorFactory(
      RetrofitBuilderModule module, Provider<DeviceDataInterface> deviceDataInterfaceProvider) {
    this.module = module;
    this.deviceDataInterfaceProvider = deviceDataInterfaceProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // The module returns a freshly constructed object, so with the module code as it stands this
    // null check cannot fire.
    return Preconditions.checkNotNull(
        module.getHeadInterceptor(deviceDataInterfaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeaderInterceptor> create(
      RetrofitBuilderModule module, Provider<DeviceDataInterface> deviceDataInterfaceProvider) {
    return new RetrofitBuilderModule_GetHeadInterceptorFactory(
        module, deviceDataInterfaceProvider);
  }
}
