/*
 * A typed preference entry whose put stores the value as Gson JSON under its key using commit,
 * which writes synchronously. DatastoreHandler creates it for accessors declared with this return
 * type.
 */
package com.quadator.android.core;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lacronicus.easydatastorelib.ObjectEntry;

public class CustomObjectEntry<T> extends ObjectEntry<T> {

    public SharedPreferences mPreferences;
    public String mKey;
    public Gson mGson;

    public CustomObjectEntry(final Class<T> clazz, final Gson gson, final SharedPreferences preferences, final String key) {
        super(clazz, gson, preferences, key);
        mPreferences = preferences;
        mKey = key;
        mGson = gson;
    }

    @Override
    public void put(final T value) {
        mPreferences.edit().putString(mKey, mGson.toJson(value)).commit();
    }
}
