package com.quadator.android.segment

import com.segment.analytics.Properties
import com.quadator.android.core.MyApplication

/**
 * [lastPrimarySource] The page name of the last primary source that ends up on this page.
 */
fun sendBlockedPageOpenEvent(lastPrimarySource: String) {
    // Only last_primary_source is set here. sendSegmentEvent adds the user and device fields.
    val properties = Properties()
    properties.put("last_primary_source", lastPrimarySource)
    sendSegmentEvent(
        MyApplication.instance(),
        "Blocked Page Opened",
        properties
    )
}
