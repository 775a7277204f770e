/*
 * Contract for storing and reading back an access token and a private user, plus one call that
 * clears credentials.
 */
package com.quadator.quadator_model.storage;

import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

public interface AuthStorageInterface {
    AccessToken getAccessToken();

    void storeAccessToken(AccessToken accessToken);

    PrivateUser getPrivateUser();

    void storeUserData(PrivateUser privateUser);

    void clearCredentials();
}
