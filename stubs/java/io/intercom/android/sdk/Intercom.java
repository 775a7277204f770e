// Stand-in for Intercom (a customer messaging service): no messenger exists here; the client
// records what the app registers and asks for, where a caller can read it.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    static Intercom client;

    public final String apiKey;
    public final String appId;
    public String userHash;
    public Registration registration;
    public UserAttributes userAttributes;
    public int messengerShown;
    public boolean loggedOut;

    Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) client = new Intercom(apiKey, appId);
    }

    /** Throws while initialize has not been called, as the service does. */
    public static synchronized Intercom client() {
        if (client == null) throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        return client;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        this.loggedOut = false;
    }

    public void updateUser(UserAttributes userAttributes) {
        this.userAttributes = userAttributes;
    }

    public void displayMessenger() {
        messengerShown++;
    }

    public void logout() {
        registration = null;
        userHash = null;
        loggedOut = true;
    }
}
