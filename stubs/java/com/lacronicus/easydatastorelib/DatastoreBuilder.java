// Stand-in for easydatastorelib (not served): makes an implementation of a datastore interface
// whose @Preference methods return entries kept in the given SharedPreferences.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

public class DatastoreBuilder {
    final SharedPreferences preferences;
    final Gson gson = new Gson();

    public DatastoreBuilder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> datastore) {
        return (T) Proxy.newProxyInstance(datastore.getClassLoader(), new Class<?>[]{datastore}, (proxy, method, args) -> {
            String key = method.getAnnotation(Preference.class).value();
            Class<?> type = method.getReturnType();
            if (type == StringEntry.class) return new StringEntry(preferences, key);
            if (type == IntEntry.class) return new IntEntry(preferences, key);
            if (type == LongEntry.class) return new LongEntry(preferences, key);
            if (type == FloatEntry.class) return new FloatEntry(preferences, key);
            if (type == BooleanEntry.class) return new BooleanEntry(preferences, key);
            if (type == ObjectEntry.class) {
                Class<?> clazz = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                return new ObjectEntry<>(clazz, gson, preferences, key);
            }
            throw new UnsupportedOperationException(method.getName() + " has no entry type");
        });
    }
}
