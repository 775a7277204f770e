/*
 * Builds a random uppercase UUID string; when the signed-in private user has a non-empty uid, the
 * result is that uid, a hyphen, then the UUID.
 */
package com.quadator.android.util;

import com.quadator.android.network.AuthHelper;
import com.quadator.android.util.functions.StringUtils;
import com.quadator.quadator_model.models.PrivateUser;

import java.util.UUID;

public class VideoUtils {

    public static String getUniqueId() {
        String uniqueId = UUID.randomUUID().toString().toUpperCase();
        PrivateUser privateUser = AuthHelper.instance().getPrivateUser();
        if (privateUser != null && !StringUtils.isNullOrEmpty(privateUser.uid)) {
            uniqueId = privateUser.uid + "-" + uniqueId;
        }
        return uniqueId;
    }

}
