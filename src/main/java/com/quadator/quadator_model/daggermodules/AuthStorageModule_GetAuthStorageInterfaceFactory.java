/*
 * Produces the AuthStorageInterface binding by getting an Android Context from its provider and
 * passing it to AuthStorageModule.getAuthStorageInterface.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.storage.AuthStorageInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthStorageModule_GetAuthStorageInterfaceFactory
    implements Factory<AuthStorageInterface> {
  public final AuthStorageModule module;

  /**
   * Stored as a provider rather than a Context, so the factory keeps no Context of its own between
   * calls.
   */
  public final Provider<Context> contextProvider;

  public AuthStorageModule_GetAuthStorageInterfaceFactory(
      AuthStorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved on every call, and the module is asked again each time; a null storage
   * result throws NullPointerException with the message below.
   */
  @Override
  public AuthStorageInterface get() {
    return Preconditions.checkNotNull(
        module.getAuthStorageInterface(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthStorageInterface> create(
      AuthStorageModule module, Provider<Context> contextProvider) {
    return new AuthStorageModule_GetAuthStorageInterfaceFactory(module, contextProvider);
  }
}
