// Stand-in for Realm (io.realm): the classes of a store.
package io.realm;

import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Map;

public class RealmSchema {
    final SharedRealm sharedRealm;

    RealmSchema(SharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    /** Null when the class does not exist. */
    public RealmObjectSchema get(String className) {
        Table table = sharedRealm.getTable(className);
        return table == null ? null : new RealmObjectSchema(sharedRealm, table);
    }

    public RealmObjectSchema create(String className) {
        if (sharedRealm.getTable(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        Table table = new Table(className);
        sharedRealm.tables.put(className, table);
        return new RealmObjectSchema(sharedRealm, table);
    }

    /** Renames a class; its objects and the links to it stay. */
    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        Table table = sharedRealm.tables.remove(oldClassName);
        if (table == null) throw new IllegalArgumentException("Class not found: " + oldClassName);
        if (sharedRealm.getTable(newClassName) != null) {
            sharedRealm.tables.put(oldClassName, table);
            throw new IllegalArgumentException("Class already exists: " + newClassName);
        }
        table.name = newClassName;
        sharedRealm.tables.put(newClassName, table);
        for (Table other : sharedRealm.tables.values()) {
            for (Map.Entry<String, Object> field : other.fields.entrySet()) {
                if (oldClassName.equals(field.getValue())) field.setValue(newClassName);
            }
        }
        return new RealmObjectSchema(sharedRealm, table);
    }
}
