// Stand-in for easydatastorelib (not served): an object kept in SharedPreferences as JSON.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ObjectEntry<T> {
    final Class<T> clazz;
    final Gson gson;
    final SharedPreferences preferences;
    final String key;

    public ObjectEntry(Class<T> clazz, Gson gson, SharedPreferences preferences, String key) {
        this.clazz = clazz;
        this.gson = gson;
        this.preferences = preferences;
        this.key = key;
    }

    /** Null when nothing (or JSON null) is stored. */
    public T get() {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void put(T value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
