// Stand-in for easydatastorelib (not served): a boolean kept in SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class BooleanEntry {
    final SharedPreferences preferences;
    final String key;

    public BooleanEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** false when nothing is stored. */
    public boolean get() {
        return get(false);
    }

    public boolean get(boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void put(Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
