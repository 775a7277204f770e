/*
 * Converts JSON strings into user and access-token objects with Gson and hands each result to the
 * injected auth storage. Each migrate method parses and then stores, with no check in between, so
 * whatever Gson returns is what gets stored.
 */
package com.quadator.quadator_model;

import com.google.gson.Gson;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;
import com.quadator.quadator_model.storage.AuthStorageInterface;

public class AuthMigrationImpl implements AuthMigrationInterface {

    public Gson gson;
    public AuthStorageInterface authStorageInterface;


    public AuthMigrationImpl(AuthStorageInterface authStorageInterface){
        this.authStorageInterface = authStorageInterface;
        gson = new Gson();
    }

    @Override
    public void migrateUserSelf(String jsonData) {
        // Malformed JSON makes Gson throw here, before anything is stored.
        PrivateUser privateUser = gson.fromJson(jsonData, PrivateUser.class);
        authStorageInterface.storeUserData(privateUser);
    }

    @Override
    public void migrateAccessToken(String jsonData) {
        AccessToken accessToken = gson.fromJson(jsonData, AccessToken.class);
        authStorageInterface.storeAccessToken(accessToken);
    }
}
