// Stand-in for Realm (io.realm): the fields and primary key of one class of a store.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {
    final SharedRealm sharedRealm;
    final Table table;

    RealmObjectSchema(SharedRealm sharedRealm, Table table) {
        this.sharedRealm = sharedRealm;
        this.table = table;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /** The value a new field holds in existing objects: zero or false for a primitive, else null. */
    static Object defaultValue(Object type) {
        if (type == boolean.class) return false;
        if (type == int.class || type == long.class || type == short.class || type == byte.class) return 0;
        if (type == float.class || type == double.class) return 0f;
        return null;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        checkNew(fieldName);
        table.fields.put(fieldName, fieldType);
        for (Row row : table.rows) row.put(fieldName, defaultValue(fieldType));
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        table.fields.put(fieldName, objectSchema.table.name);
        for (Row row : table.rows) row.put(fieldName, null);
        return this;
    }

    private void checkNew(String fieldName) {
        if (table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
    }

    public boolean hasField(String fieldName) {
        return table.fields.containsKey(fieldName);
    }

    /** The field's values must be unique and the class must not have a primary key yet. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!hasField(fieldName)) throw new IllegalArgumentException("Field does not exist: " + fieldName);
        if (table.primaryKey != null) {
            throw new IllegalStateException(table.name + " already has a primary key: " + table.primaryKey);
        }
        Set<Object> seen = new HashSet<>();
        for (Row row : table.rows) {
            if (!seen.add(row.get(fieldName))) {
                throw new IllegalArgumentException("Field '" + fieldName + "' contains duplicate values");
            }
        }
        table.primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (table.primaryKey == null) throw new IllegalStateException(table.name + " doesn't have a primary key.");
        table.primaryKey = null;
        return this;
    }

    public String getPrimaryKey() {
        return table.primaryKey;
    }

    /** Runs the function on every object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (Row row : table.rows) function.apply(new DynamicRealmObject(table, row));
        return this;
    }
}
