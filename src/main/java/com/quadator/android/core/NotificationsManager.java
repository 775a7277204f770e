/*
 * Builds and posts one notification per call, keeping no state between calls. On Android 8 and
 * later it first registers the general channel. It then packs title, message, url and type into
 * extras of an intent for DeepLinkActivity, and wraps that intent in a pending intent created with
 * the same id the notification is posted under.
 */
package com.quadator.android.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quadator.R;
import com.quadator.android.screens.production.DeepLinkActivity;
import com.quadator.android.util.PendingIntentHelper;

/**
 * Posts push messages as notifications whose tap opens the link through DeepLinkActivity.
 */
public class NotificationsManager {
    /**
     * Used both to register the channel and to build each notification, so the two always name the
     * same channel.
     */
    public static final String CHANNEL_ID = "general";

    public static void onNotification(Context context, String title, String message, String url, String type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Registering an id that already exists just updates its
        // name and importance, so doing it on every call does not pile up channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, DeepLinkActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("message", message);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        // A null or empty url leaves the intent without data, so DeepLinkActivity gets the extras
        // alone.
        if (url != null && !url.isEmpty()) {
            intent.setData(Uri.parse(url));
        }
        // Masking with 0x7FFFFFFF keeps the low 31 bits of the clock, so the id is never negative;
        // low 32 bits of 0x80000005 give 5. Two calls in the same millisecond share an id, and the
        // later notification replaces the earlier one.
        int id = (int) (System.currentTimeMillis() & 0x7FFFFFFF);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntentHelper.INSTANCE.getActivity(context, id, intent))
                .build());
    }
}
