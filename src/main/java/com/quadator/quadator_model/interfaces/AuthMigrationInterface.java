package com.quadator.quadator_model.interfaces;

/**
 * Moves the user and token JSON kept by older app versions into the current auth storage.
 */
public interface AuthMigrationInterface {
    void migrateUserSelf(String jsonData);

    void migrateAccessToken(String jsonData);
}
