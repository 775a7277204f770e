// Stand-in for easydatastorelib (not served): a int kept in SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class IntEntry {
    final SharedPreferences preferences;
    final String key;

    public IntEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** 0 when nothing is stored. */
    public int get() {
        return get(0);
    }

    public int get(int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void put(Integer value) {
        preferences.edit().putInt(key, value).apply();
    }
}
