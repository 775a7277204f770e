package com.quadator.quadator_model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lacronicus.easydatastorelib.DatastoreBuilder;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

/**
 * SharedPreference implementation which saves credentials into app-specific Shared Preferences
 * provided by Android SDK.
 */
public class SharedPreferenceNetworking implements AuthStorageInterface {

    public EasyDataPreferenceStore easyDataPreferenceStore;
    public SharedPreferences preferences;

    public SharedPreferenceNetworking(Context context) {
        // Holding only the application context lets this object outlive the activity that created
        // it without keeping that activity alive.
        Context applicationContext = context.getApplicationContext();//This is to ensure that the context doesn't leak the activity
        // The file is private to this app, and every value below is kept in this one file, which
        // clearCredentials wipes.
        preferences = applicationContext.getSharedPreferences("SharedPref.Network", Context.MODE_PRIVATE);
        DatastoreBuilder datastoreBuilder = new DatastoreBuilder(preferences);
        easyDataPreferenceStore = datastoreBuilder.create(EasyDataPreferenceStore.class);
    }

    /**
     * Gets the most recently used access token (could be expired).
     *
     * @return the most recently used access token
     */
    public AccessToken getAccessToken() {
        // Returns whatever token was stored last, even if it has expired.
        return easyDataPreferenceStore.accessToken().get();
    }


    /**
     * Stores an access token for future use.
     *
     * @param accessToken An access token.
     */
    public void storeAccessToken(AccessToken accessToken) {
        easyDataPreferenceStore.accessToken().put(accessToken);
    }


    /**
     * Gets the most recently used user data.
     *
     * @return the most recently used user data.
     */
    public PrivateUser getPrivateUser() {
        return easyDataPreferenceStore.privateUser().get();
    }


    /**
     * Stores user data for future use.
     *
     * @param privateUser The user data.
     */
    public void storeUserData(PrivateUser privateUser) {
        easyDataPreferenceStore.privateUser().put(privateUser);
    }


    /**
     * Clears the cached {@link AccessToken} and {@link PrivateUser} used by the Authentication Module
     */
    public void clearCredentials() {
        // Clears every key in this preference file, not only the token and user. commit() writes
        // synchronously, so a read right after sees nothing.
        preferences.edit().clear().commit();
    }


}
