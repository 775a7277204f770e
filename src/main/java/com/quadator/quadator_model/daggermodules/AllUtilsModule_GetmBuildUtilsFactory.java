/*
 * Supplies the build utilities by calling AllUtilsModule.getmBuildUtils on each get(), returning
 * the module's stored instance rather than a new one.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.BuildUtilsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllUtilsModule_GetmBuildUtilsFactory implements Factory<BuildUtilsInterface> {
  public final AllUtilsModule module;

  public AllUtilsModule_GetmBuildUtilsFactory(AllUtilsModule module) {
    this.module = module;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below instead of passing null on.
   */
  @Override
  public BuildUtilsInterface get() {
    return Preconditions.checkNotNull(
        module.getmBuildUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BuildUtilsInterface> create(AllUtilsModule module) {
    return new AllUtilsModule_GetmBuildUtilsFactory(module);
  }
}
