/*
 * Dagger module supplying AuthMigrationInterface as an AuthMigrationImpl over the injected auth
 * storage; unscoped, so each request builds a new one.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.AuthMigrationImpl;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.storage.AuthStorageInterface;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthMigrationModule {
    @Provides
    public AuthMigrationInterface getAuthMigration(AuthStorageInterface authStorageInterface) {
        return new AuthMigrationImpl(authStorageInterface);
    }
}
