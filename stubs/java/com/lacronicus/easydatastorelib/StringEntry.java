// Stand-in for easydatastorelib (not served): a String kept in SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class StringEntry {
    final SharedPreferences preferences;
    final String key;

    public StringEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** Null when nothing is stored. */
    public String get() {
        return preferences.getString(key, null);
    }

    public String get(String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
