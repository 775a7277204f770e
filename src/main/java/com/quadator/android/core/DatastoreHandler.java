/*
 * Backs a dynamic proxy for a preferences interface. Each call on the proxy goes to invoke, which
 * reads the method's @Preference key and returns a new entry object bound to that key and the
 * shared SharedPreferences. The method's exact return type picks the entry type. Object entries
 * take their class from the return type's generic argument and serialize through the shared Gson.
 */
package com.quadator.android.core;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lacronicus.easydatastorelib.BooleanEntry;
import com.lacronicus.easydatastorelib.FloatEntry;
import com.lacronicus.easydatastorelib.IntEntry;
import com.lacronicus.easydatastorelib.LongEntry;
import com.lacronicus.easydatastorelib.ObjectEntry;
import com.lacronicus.easydatastorelib.Preference;
import com.lacronicus.easydatastorelib.StringEntry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public class DatastoreHandler implements InvocationHandler {

    /**
     * The Preferences.
     */
    public SharedPreferences preferences;
    public Gson gson;

    /**
     * Instantiates a new Datastore handler.
     *
     * @param preferences the preferences
     * @param gson        the gson
     */
    public DatastoreHandler(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Every proxied method must carry @Preference; without it, preference is null and the next
        // line throws NullPointerException.
        final Preference preference = method.getAnnotation(Preference.class);

        final String key = preference.value();
        // Return types are compared with equals, so a subclass never matches a parent's check.
        // CustomObjectEntry, although it extends ObjectEntry, therefore reaches only its own
        // branch below.
        if (method.getReturnType().equals(StringEntry.class)) {
            return new StringEntry(preferences, key);
        }
        if (method.getReturnType().equals(FloatEntry.class)) {
            return new FloatEntry(preferences, key);
        }
        if (method.getReturnType().equals(LongEntry.class)) {
            return new LongEntry(preferences, key);
        }
        if (method.getReturnType().equals(IntEntry.class)) {
            return new IntEntry(preferences, key);
        }
        if (method.getReturnType().equals(BooleanEntry.class)) {
            return new BooleanEntry(preferences, key);
        }
        if (method.getReturnType().equals(ObjectEntry.class)) {
            if (!(method.getGenericReturnType() instanceof ParameterizedType)) {
                throw new RuntimeException("ObjectEntries must have a parameter");
            }
            // For a return type of ObjectEntry<PrivateUser> the first type argument is
            // PrivateUser. A parameterized argument such as List<String> is not a Class, and the
            // cast throws ClassCastException.
            final Class<?> clazz = (Class<?>) ((ParameterizedType) method.getGenericReturnType())
                    .getActualTypeArguments()[0];
            return new ObjectEntry(clazz, gson, preferences, key);
        }
        if (method.getReturnType().equals(CustomObjectEntry.class)) {
            if (!(method.getGenericReturnType() instanceof ParameterizedType)) {
                throw new RuntimeException("CustomObjectEntries must have a parameter");
            }
            final Class<?> clazz = (Class<?>) ((ParameterizedType) method.getGenericReturnType())
                    .getActualTypeArguments()[0];
            return new CustomObjectEntry(clazz, gson, preferences, key);
        }
        // Any other return type yields null.
        return null;
    }

}
