// Stand-in for Realm (io.realm.internal): the columns a class has in the store.
package io.realm.internal;

import java.util.List;

public class ColumnInfo {
    public final List<String> columnNames;

    public ColumnInfo(List<String> columnNames) {
        this.columnNames = columnNames;
    }
}
