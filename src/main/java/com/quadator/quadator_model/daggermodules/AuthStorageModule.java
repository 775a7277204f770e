/*
 * Dagger module backing AuthStorageInterface with SharedPreferenceNetworking over the injected
 * Context; unscoped, so each request creates a new object.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.storage.AuthStorageInterface;
import com.quadator.quadator_model.storage.SharedPreferenceNetworking;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthStorageModule {
    @Provides
    public AuthStorageInterface getAuthStorageInterface(Context context) {
        return new SharedPreferenceNetworking(context);
    }
}
