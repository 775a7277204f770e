/*
 * Creates the AuthMigrationInterface binding by resolving auth storage from its provider and
 * passing it to AuthMigrationModule.getAuthMigration.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.storage.AuthStorageInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthMigrationModule_GetAuthMigrationFactory
    implements Factory<AuthMigrationInterface> {
  public final AuthMigrationModule module;

  /**
   * The only dependency; it is looked up lazily in get(), so storage is not requested when the
   * factory is constructed.
   */
  public final Provider<AuthStorageInterface> authStorageInterfaceProvider;

  public AuthMigrationModule_GetAuthMigrationFactory(
      AuthMigrationModule module,
      Provider<AuthStorageInterface> authStorageInterfaceProvider) {
    this.module = module;
    this.authStorageInterfaceProvider = authStorageInterfaceProvider;
  }

  /**
   * Each call resolves storage again and asks the module for a migration object; a null result
   * throws NullPointerException instead of being returned.
   */
  @Override
  public AuthMigrationInterface get() {
    return Preconditions.checkNotNull(
        module.getAuthMigration(authStorageInterfaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthMigrationInterface> create(
      AuthMigrationModule module,
      Provider<AuthStorageInterface> authStorageInterfaceProvider) {
    return new AuthMigrationModule_GetAuthMigrationFactory(module, authStorageInterfaceProvider);
  }
}
