// Stand-in for easydatastorelib (not served): the float entry type that DatastoreHandler can
// make; no preference of this type is read or written.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class FloatEntry {
    public FloatEntry(SharedPreferences preferences, String key) {
    }
}
