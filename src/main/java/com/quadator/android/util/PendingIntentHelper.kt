/*
 * Builds activity PendingIntents with flags chosen by API level: API 23 and up adds FLAG_IMMUTABLE
 * to FLAG_UPDATE_CURRENT, while older versions, where that flag does not exist, use
 * FLAG_UPDATE_CURRENT alone.
 */
package com.quadator.android.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Class to manage different requirements for adding PendingIntent flags
 */
object PendingIntentHelper {
    fun getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent
    ): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            getPendingActivityIntentForBelow23(context, requestCode, intent)
        }
    }

    /**
     * Performs no API check itself and only suppresses the lint warning about a missing mutability
     * flag; getActivity routes here below API 23.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getPendingActivityIntentForBelow23(
        context: Context?,
        requestCode: Int,
        intent: Intent?
    ): PendingIntent {
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
