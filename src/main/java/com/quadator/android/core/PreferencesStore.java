/*
 * Declares typed preference entries for the app, each bound by @Preference to a stored key, so
 * callers read and write values through the returned IntEntry, BooleanEntry, StringEntry or
 * ObjectEntry rather than through raw keys. The key string, not the method name, identifies the
 * saved value, so changing a key string leaves values saved under the old key unread.
 */
package com.quadator.android.core;

import com.google.gson.JsonObject;
import com.lacronicus.easydatastorelib.BooleanEntry;
import com.lacronicus.easydatastorelib.IntEntry;
import com.lacronicus.easydatastorelib.ObjectEntry;
import com.lacronicus.easydatastorelib.Preference;
import com.lacronicus.easydatastorelib.StringEntry;

public interface PreferencesStore {
    @Preference("migrated_version")
    IntEntry migratedVersionCode();

    @Preference("RegisteredOnInterCom")
    BooleanEntry registeredOnInterCom();

    @Preference("InerComGcmSentToServer")
    BooleanEntry interComGcmSent();

    @Preference("uid")
    StringEntry getUID();

    @Preference("dmAvailable")
    BooleanEntry isDmAvailable();

    @Preference("creditLimit")
    IntEntry getCreditLimit();

    @Preference("selected_insights_range_type")
    StringEntry getSelectedInsightsRangeType();

    @Preference("UserSelf")
    StringEntry stringUserSelf();

    @Preference("AccessToken")
    StringEntry stringAccessToken();

    @Preference("GcmSentToServer")
    BooleanEntry gcmSentToServer();

    /**
     * Stored under the key CourseUidStoreFix, which RealmMigrationClass resets to false after it
     * wipes the course data.
     */
    @Preference("CourseUidStoreFix")
    BooleanEntry videoStoreFixed();

    @Preference("story_added")
    StringEntry addedStory();

    @Preference("prev_demo_rejected")
    BooleanEntry isPrevDemoRejected();

    /**
     * Holds a whole Gson JsonObject under one key instead of a primitive value.
     */
    @Preference("constant")
    ObjectEntry<JsonObject> constant();

    @Preference("publicAppFixDbForOldDone")
    BooleanEntry publicAppFixForDb();

    @Preference("openend_feedback_act")
    BooleanEntry isFeedBackOpened();

    @Preference("IntercomDigestModel")
    StringEntry intercomDigest();
}
