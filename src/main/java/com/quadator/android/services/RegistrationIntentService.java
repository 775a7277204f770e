/*
 * Registers the device's GCM token with the app's server and with Intercom until preference flags
 * mark each as sent. startIfNeeded checks the flags and starts the service; onHandleIntent, on the
 * IntentService worker thread, fetches the token and sends it to whichever target is not yet
 * marked. The server flag is set from the asynchronous registerDevice result, so it changes only
 * after onHandleIntent has returned.
 */
package com.quadator.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.quadator.R;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.core.MyApplication;
import com.quadator.android.core.PreferencesStore;
import com.quadator.android.util.DeviceIdFactory;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.Device;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    /**
     * Null until the first Intercom send on this instance; once set, it stops further sends.
     */
    public IntercomPushClient intercomPushClient;

    public RegistrationIntentService() {
        super("RegIntentService");
    }


    /**
     * Starts the service when the server lacks the token, or when Intercom is initialised and
     * lacks it. Example: server flag true, Intercom flag false and Intercom initialised starts the
     * service; the same flags with Intercom not initialised start nothing.
     */
    public static void startIfNeeded() {
        if (!MyApplication.instance().getPreferencesStore().gcmSentToServer().get(false) || (!MyApplication.instance().getPreferencesStore().interComGcmSent().get(false) && ApplicationHelper.isInterComInitialized())) {
            Intent intent = new Intent(MyApplication.instance(), RegistrationIntentService.class);
            MyApplication.instance().startService(intent);
        }
    }


    @Override
    public void onHandleIntent(Intent intent) {
        PreferencesStore preferencesStore = MyApplication.instance().getPreferencesStore();
        try {
            // getToken blocks on the network, which is allowed here because onHandleIntent runs
            // off the main thread.
            String cachedToken = getGcmToken(this);
            if (!MyApplication.instance().getPreferencesStore().gcmSentToServer().get(false))
                sendRegistrationToServer(cachedToken);
            if (!MyApplication.instance().getPreferencesStore().interComGcmSent().get(false))
                sendGcmTokenToInterCom(cachedToken);

        } catch (Exception e) {
            // Any failure, such as the IOException from getGcmToken, clears the server flag so the
            // next startIfNeeded call starts the service again.
            preferencesStore.gcmSentToServer().put(false);
        }
    }

    /**
     * Asks Instance ID for a token scoped to GCM for the sender id kept in string resources.
     */
    public static String getGcmToken(Context context) throws IOException {
        return InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_defaultSenderId),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }


    public void sendGcmTokenToInterCom(String token) {
        // Sends at most once per service instance, and not at all while Intercom is not
        // initialised.
        if (intercomPushClient == null && ApplicationHelper.isInterComInitialized()) {
            intercomPushClient = new IntercomPushClient();
            intercomPushClient.sendTokenToIntercom(getApplication(), token);
        }
    }

    public final void sendRegistrationToServer(String token) {
        String deviceID = DeviceIdFactory.getInstance(MyApplication.instance()).getDeviceId();
        // The device id comes from DeviceIdFactory: a hash of the Android ID or a random fallback.
        Device device = new Device(deviceID, token, "2.16.110", 1);

        // Registration runs on the IO scheduler; the flag below is written when it finishes, true
        // on success and false on error, so a failed call is retried by a later startIfNeeded.
        QuadatorModelManager.getInstance().fetchUserApi().registerDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(@NonNull Device s) {
                        MyApplication.instance().getPreferencesStore().gcmSentToServer().put(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        MyApplication.instance().getPreferencesStore().gcmSentToServer().put(false);
                    }
                });
    }
}
