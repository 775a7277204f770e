package com.quadator.android.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID
     * token is initially generated so this is where you would retrieve the token.
     */

    @Override
    public void onTokenRefresh() {
        // The token fetch and upload are left to RegistrationIntentService, which runs them on its
        // worker thread.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }


}
