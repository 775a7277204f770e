/*
 * Tracks a named analytics event after adding shared fields: educator details when a private user
 * is signed in, a session_id, the device id, platform and app version.
 */
@file:JvmName("AnalyticsHelper")

package com.quadator.android.segment

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.quadator.android.core.MyApplication
import com.quadator.android.network.AuthHelper
import com.quadator.android.util.DeviceIdFactory
import java.util.concurrent.TimeUnit

fun sendSegmentEvent(context: Context, eventName: String, properties: Properties?) {
    // A non-null argument is filled in place, so the caller's Properties object gains these keys.
    val properties = properties ?: Properties()
    val authHelper = AuthHelper.instance()
    authHelper.privateUser?.let {
        properties.put("educator_uid", it.uid)
        properties.put("educator_username", it.username)
        properties.put("educator_type", if (it.is_plus_educator) "Plus Educator" else "Educator")
        // Truncates to whole days, taking date_joined as epoch milliseconds: a join 36 hours ago
        // gives 1.
        properties.put(
            "days_since_joining",
            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - it.date_joined)
        )
    }
    properties.put("session_id", System.currentTimeMillis() / 1000)
    val deviceId =
        DeviceIdFactory.getInstance(MyApplication.instance())
    properties.put("device_id", deviceId.deviceId)
    properties.put("platform", "Android")
    properties.put("app_version", "2.16.110")
    properties.put("app_build_number", MyApplication.VERSION_CODE)
    Analytics.with(context).track(eventName, properties)
}
