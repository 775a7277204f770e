// Stand-in for Realm (io.realm.internal): the fields, primary key and rows of one class.
package io.realm.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Table {
    public String name;
    /** Field name to its type: a value class, or the linked table's name for a link. */
    public final Map<String, Object> fields = new LinkedHashMap<>();
    public String primaryKey;
    public final List<Row> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    public Row findByPrimaryKey(Object value) {
        if (primaryKey == null || value == null) return null;
        for (Row row : rows) {
            if (value.equals(row.get(primaryKey))) return row;
        }
        return null;
    }
}
