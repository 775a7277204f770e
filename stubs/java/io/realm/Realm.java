// Stand-in for Realm (io.realm): typed access to the in-memory store, through the model modules'
// mediators as the real engine routes it.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.util.HashMap;

public class Realm extends BaseRealm {
    static RealmConfiguration defaultConfiguration;

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * This does nothing in this stub, unlike Realm, where init must run before any store is
     * opened; getDefaultInstance here checks only that a default configuration was set.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Opens the store of the configuration. A store kept at an older schema version is migrated
     * first through the configuration's migration; a new one starts at the configured version.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        synchronized (realm.sharedRealm) {
            long version = realm.sharedRealm.schemaVersion;
            if (version >= 0 && version < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    // Realm throws RealmMigrationNeededException in this case; this stub throws
                    // IllegalStateException instead.
                    throw new IllegalStateException("Migration is required from version " + version);
                }
                configuration.migration.migrate(new DynamicRealm(configuration), version, configuration.schemaVersion);
            } else if (version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + version);
            }
            realm.sharedRealm.schemaVersion = configuration.schemaVersion;
            for (RealmProxyMediator mediator : configuration.mediators) {
                for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                    RealmProxies.table(realm, clazz);
                    mediator.validateTable(clazz, realm.sharedRealm, true);
                }
            }
        }
        return realm;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The block only runs under the shared store's lock; unlike Realm, writes made by a block that
     * throws are not rolled back.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (sharedRealm) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return mediator(RealmProxies.modelClass(object)).copyOrUpdate(this, object, true, new HashMap<>());
    }

    /** A detached copy of a managed object, with its links copied as far as they go. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!(realmObject instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return mediator(RealmProxies.modelClass(realmObject)).createDetachedCopy(realmObject, Integer.MAX_VALUE, new HashMap<>());
    }

    RealmProxyMediator mediator(Class<?> clazz) {
        for (RealmProxyMediator mediator : configuration.mediators) {
            if (mediator.getModelClasses().contains(clazz)) return mediator;
        }
        throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}
