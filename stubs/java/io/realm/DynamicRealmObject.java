// Stand-in for Realm (io.realm): one object of a store, read and written by field name.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

public class DynamicRealmObject {
    final Table table;
    final Row row;

    DynamicRealmObject(Table table, Row row) {
        this.table = table;
        this.row = row;
    }

    public void set(String fieldName, Object value) {
        if (!table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field not found in '" + table.name + "': " + fieldName);
        }
        row.put(fieldName, value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).row : value);
    }

    /** A linked object comes back as its stored values by field name. */
    public Object get(String fieldName) {
        if (!table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field not found in '" + table.name + "': " + fieldName);
        }
        return row.get(fieldName);
    }
}
