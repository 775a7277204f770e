/*
 * Supplies the constants interface by calling AllUtilsModule.getmConstants on each get(),
 * returning whatever instance the module currently holds.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.ConstantsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllUtilsModule_GetmConstantsFactory implements Factory<ConstantsInterface> {
  public final AllUtilsModule module;

  public AllUtilsModule_GetmConstantsFactory(AllUtilsModule module) {
    this.module = module;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below instead of passing null on.
   */
  @Override
  public ConstantsInterface get() {
    return Preconditions.checkNotNull(
        module.getmConstants(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConstantsInterface> create(AllUtilsModule module) {
    return new AllUtilsModule_GetmConstantsFactory(module);
  }
}
