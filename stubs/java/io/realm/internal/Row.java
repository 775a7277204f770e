// Stand-in for Realm (io.realm.internal): one stored object, its values by field name.
package io.realm.internal;

import java.util.HashMap;

public class Row extends HashMap<String, Object> {
}
