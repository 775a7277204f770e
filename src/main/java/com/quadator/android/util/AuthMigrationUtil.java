/*
 * Runs a one-time auth migration: while the stored migration marker is 0, its default, it passes
 * any stored user-self and access-token strings to the given interface, then stores
 * currentVersionCode as the marker so later calls do nothing.
 */
package com.quadator.android.util;

import com.quadator.android.core.PreferencesStore;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;

public class AuthMigrationUtil {
    public static void migrateAuth(int currentVersionCode, AuthMigrationInterface authMigrationInterface, PreferencesStore preferencesStore) {
        int oldMigratedValue = preferencesStore.migratedVersionCode().get(0);
        if (oldMigratedValue == 0) {
            String currentUserSelf = preferencesStore.stringUserSelf().get();
            if (currentUserSelf != null)
                authMigrationInterface.migrateUserSelf(currentUserSelf);

            String accessToken = preferencesStore.stringAccessToken().get();
            if(accessToken != null)
                authMigrationInterface.migrateAccessToken(accessToken);

            // A currentVersionCode of 0 leaves the marker at 0, so the migration repeats.
            preferencesStore.migratedVersionCode().put(currentVersionCode);
        }
    }
}
