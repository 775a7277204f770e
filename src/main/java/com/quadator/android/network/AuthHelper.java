/*
 * Thin wrapper that forwards each auth operation (access token, sign-out, cached user, network
 * refresh, disk update and login state) to the AuthInterface taken from QuadatorModelManager when
 * the helper is constructed. A lazily created shared instance is exposed through instance(). The
 * static block picks the client credentials from BuildUtils.USE_PRODUCTION_SERVER once, when the
 * class is first loaded.
 */
package com.quadator.android.network;

import com.quadator.android.util.functions.BuildUtils;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

import io.reactivex.Single;

public class AuthHelper {

    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static AuthHelper sInstance;
    public AuthInterface authInterface;

    static {
        // The credentials are fixed at class-load time, so a later change to the flag does not
        // affect them.
        if (BuildUtils.USE_PRODUCTION_SERVER) {
            CLIENT_ID = "PRODUCTION_CLIENT_ID_PLACEHOLDER";
            CLIENT_SECRET =
                    "PRODUCTION_CLIENT_SECRET_PLACEHOLDER";
        } else {
            CLIENT_ID = "STAGING_CLIENT_ID_PLACEHOLDER";
            CLIENT_SECRET =
                    "STAGING_CLIENT_SECRET_PLACEHOLDER";
        }
    }


    public AuthHelper() {
        authInterface = QuadatorModelManager.getInstance().getAuthInterface();
    }

    public AccessToken getAccessToken() {
        return authInterface.getAccessToken();
    }

    public Single<Boolean> signOut() {
        return authInterface.signOut();
    }

    public PrivateUser getPrivateUser() {
        return authInterface.getPrivateUser();
    }

    /**
     * This overload fetches the user from the network and returns a Single, while the overload
     * below writes a given user to disk.
     */
    public Single<PrivateUser> updateUserDetails() {
        return authInterface.fetchPrivateUserFromNetwork();
    }

    public synchronized void updateUserDetails(PrivateUser privateUser) {
        authInterface.updatePrivateUserInDisk(privateUser);
    }

    public void updateAccessToken(AccessToken accessToken) {
        authInterface.updateAccessToken(accessToken);
    }

    /**
     * Inverts the login state: true means the user is not logged in.
     */
    public boolean needsSignedIn() {
        return !authInterface.isLoggedIn();
    }

    /**
     * Created on the first call and reused afterwards; the AuthInterface is captured once, at that
     * moment.
     */
    public static AuthHelper instance() {
        if (sInstance == null) {
            sInstance = new AuthHelper();
        }
        return sInstance;
    }
}
