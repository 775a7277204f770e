/*
 * Reports push notification delivery and clicks as analytics events. Each function copies the
 * notification's title, message and URL, plus an id for community clicks, into a fresh Properties
 * object. It then hands them to sendSegmentEvent, which adds the user and device fields and tracks
 * the event.
 */
package com.quadator.android.segment

import com.segment.analytics.Properties
import com.quadator.android.core.MyApplication

fun sendAlertPushNotificationReceivedToSegment(title: String, message: String, url: String) {
    val properties = Properties()
    properties.put("notification_title", title)
    properties.put("notification_message", message)
    properties.put("notification_url", url)
    // The application instance is passed instead of a caller's context, so callers need not supply
    // a Context.
    sendSegmentEvent(
        MyApplication.instance(),
        eventName = "Alert Notification Track - Push Notification Delivered",
        properties = properties
    )
}

fun sendAlertPushNotificationClickedToSegment(title: String, message: String, url: String) {
    val properties = Properties()
    properties.put("notification_title", title)
    properties.put("notification_message", message)
    properties.put("notification_url", url)
    sendSegmentEvent(
        MyApplication.instance(),
        eventName = "Alert Notification Track - Push Notification Clicked",
        properties = properties
    )
}

fun sendCommunityPushNotificationClickedToSegment(
    title: String,
    message: String,
    url: String,
    id: String
) {
    val properties = Properties()
    properties.put("notification_title", title)
    properties.put("notification_message", message)
    properties.put("notification_url", url)
    properties.put("notification_id", id)
    sendSegmentEvent(
        MyApplication.instance(),
        eventName = "Community - Push Notification Clicked",
        properties = properties
    )
}
