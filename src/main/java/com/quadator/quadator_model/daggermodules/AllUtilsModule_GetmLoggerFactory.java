/*
 * Supplies the logger by calling AllUtilsModule.getmLogger on each get(), returning whatever
 * instance the module currently holds.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.LoggingInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllUtilsModule_GetmLoggerFactory implements Factory<LoggingInterface> {
  public final AllUtilsModule module;

  public AllUtilsModule_GetmLoggerFactory(AllUtilsModule module) {
    this.module = module;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below instead of passing null on.
   */
  @Override
  public LoggingInterface get() {
    return Preconditions.checkNotNull(
        module.getmLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoggingInterface> create(AllUtilsModule module) {
    return new AllUtilsModule_GetmLoggerFactory(module);
  }
}
