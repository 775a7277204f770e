// Stand-in for easydatastorelib (not served): the long entry type that DatastoreHandler can
// make; no preference of this type is read or written.
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

public class LongEntry {
    public LongEntry(SharedPreferences preferences, String key) {
    }
}
