/*
 * Posts events on the default EventBus when a broadcast arrives while the device has a connected
 * active network. onReceive checks this through isOnline and, only when online, posts a
 * KYCUpdateEvent followed by a NetworkChangeEvent carrying true.
 */
package com.quadator.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadator.android.events.KYCUpdateEvent;
import com.quadator.android.events.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public NetworkChangeReceiver() {}

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Broadcasts received while offline are dropped, so this receiver never posts a false
        // NetworkChangeEvent.
        if (isOnline(context)) {
            KYCUpdateEvent kycUpdateEvent = new KYCUpdateEvent();
            EventBus.getDefault().post(kycUpdateEvent);
            NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent(true);
            EventBus.getDefault().post(networkChangeEvent);
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) isConnected = true;
        }
        return isConnected;
    }
}
