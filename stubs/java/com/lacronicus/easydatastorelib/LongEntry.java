// Stand-in for easydatastorelib (not served): a long kept in SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class LongEntry {
    final SharedPreferences preferences;
    final String key;

    public LongEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** 0L when nothing is stored. */
    public long get() {
        return get(0L);
    }

    public long get(long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void put(Long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
