// Stand-in for Realm (io.realm): what typed and dynamic Realm instances share. The stores live in
// memory, one per configuration name, for the life of the process.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRealm {
    static final Map<String, SharedRealm> stores = new HashMap<>();

    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final SharedRealm sharedRealm;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (stores) {
            this.sharedRealm = stores.computeIfAbsent(configuration.name, name -> new SharedRealm());
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Removes every object of every class; the schema stays. */
    public void deleteAll() {
        for (Table table : sharedRealm.tables.values()) table.rows.clear();
    }

    public void close() {
    }

    /** Drops the store of a configuration, as deleting the database file does. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (stores) {
            return stores.remove(configuration.name) != null;
        }
    }

    /** What a proxy being created on this thread belongs to; the mediators fill and clear it. */
    public static final class RealmObjectContext {
        BaseRealm realm;
        Row row;
        ColumnInfo columnInfo;
        boolean acceptDefaultValue;
        List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
