// Stand-in for Realm (io.realm): access to the in-memory store by class and field names, as a
// migration sees it.
package io.realm;

import io.realm.internal.Row;

import java.util.Map;

public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Opens the store as it is; a new store takes the configuration's schema version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        DynamicRealm realm = new DynamicRealm(configuration);
        if (realm.sharedRealm.schemaVersion < 0) realm.sharedRealm.schemaVersion = configuration.schemaVersion;
        return realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(sharedRealm);
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema schema = getSchema().get(className);
        if (schema == null) throw new IllegalArgumentException("Class not found: " + className);
        Row row = new Row();
        for (Map.Entry<String, Object> field : schema.table.fields.entrySet()) {
            row.put(field.getKey(), RealmObjectSchema.defaultValue(field.getValue()));
        }
        schema.table.rows.add(row);
        return new DynamicRealmObject(schema.table, row);
    }
}
