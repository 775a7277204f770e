/*
 * Defines what the model layer needs from authentication: the access token and private user, token
 * refresh, sign-out and fetching the user. OauthInterceptor calls getAccessToken, getPrivateUser
 * and refreshToken.
 */
package com.quadator.quadator_model.interfaces;

import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

import io.reactivex.Single;

public interface AuthInterface {
    AccessToken getAccessToken();

    void updateAccessToken(AccessToken accessToken);

    PrivateUser getPrivateUser();

    void updatePrivateUserInDisk(PrivateUser privateUser);

    boolean isLoggedIn();

    boolean refreshToken();

    Single<Boolean> signOut();

    Single<PrivateUser> fetchPrivateUserFromNetwork();
}
