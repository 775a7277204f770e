// Stand-in for easydatastorelib (not served): a float kept in SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class FloatEntry {
    final SharedPreferences preferences;
    final String key;

    public FloatEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** 0f when nothing is stored. */
    public float get() {
        return get(0f);
    }

    public float get(float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void put(Float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
