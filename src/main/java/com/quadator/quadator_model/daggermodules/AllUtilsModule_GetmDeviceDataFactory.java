/*
 * Supplies the device data interface by calling AllUtilsModule.getmDeviceData on each get(),
 * returning whatever instance the module currently holds.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.DeviceDataInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllUtilsModule_GetmDeviceDataFactory implements Factory<DeviceDataInterface> {
  public final AllUtilsModule module;

  public AllUtilsModule_GetmDeviceDataFactory(AllUtilsModule module) {
    this.module = module;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below instead of passing null on.
   */
  @Override
  public DeviceDataInterface get() {
    return Preconditions.checkNotNull(
        module.getmDeviceData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceDataInterface> create(AllUtilsModule module) {
    return new AllUtilsModule_GetmDeviceDataFactory(module);
  }
}
