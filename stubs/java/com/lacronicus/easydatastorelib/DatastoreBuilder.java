// Stand-in for easydatastorelib (not served): makes an implementation of a datastore interface
// whose @Preference methods return object entries kept in the given SharedPreferences.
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
            if (method.getReturnType() == ObjectEntry.class) {
                Class<?> clazz = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                return new ObjectEntry<>(clazz, gson, preferences, key);
            }
            throw new UnsupportedOperationException(method.getName() + " has no entry type");
        });
    }
}
