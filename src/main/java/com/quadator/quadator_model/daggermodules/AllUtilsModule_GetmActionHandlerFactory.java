/*
 * Supplies the action handler by calling AllUtilsModule.getmActionHandler on each get(), so it
 * hands out the module's stored instance rather than creating one.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.ActionHandlingInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllUtilsModule_GetmActionHandlerFactory implements Factory<ActionHandlingInterface> {
  public final AllUtilsModule module;

  public AllUtilsModule_GetmActionHandlerFactory(AllUtilsModule module) {
    this.module = module;
  }

  /**
   * A null from the module makes Preconditions.checkNotNull throw a NullPointerException carrying
   * the given message.
   */
  @Override
  public ActionHandlingInterface get() {
    return Preconditions.checkNotNull(
        module.getmActionHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionHandlingInterface> create(AllUtilsModule module) {
    return new AllUtilsModule_GetmActionHandlerFactory(module);
  }
}
