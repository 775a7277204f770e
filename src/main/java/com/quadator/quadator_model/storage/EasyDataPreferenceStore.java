package com.quadator.quadator_model.storage;

import com.lacronicus.easydatastorelib.ObjectEntry;
import com.lacronicus.easydatastorelib.Preference;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

/**
 * The token and user entries of the "SharedPref.Network" preference file.
 */
public interface EasyDataPreferenceStore {
    @Preference("access_token")
    ObjectEntry<AccessToken> accessToken();

    @Preference("private_user")
    ObjectEntry<PrivateUser> privateUser();
}
