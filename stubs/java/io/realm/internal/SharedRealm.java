// Stand-in for Realm (io.realm.internal): the store a Realm instance works on.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class SharedRealm {
    public final Map<String, Table> tables = new LinkedHashMap<>();
    public long schemaVersion = -1;

    public Table getTable(String className) {
        return tables.get(className);
    }
}
