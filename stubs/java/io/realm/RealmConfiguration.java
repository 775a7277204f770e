// Stand-in for Realm (io.realm): which store, schema version, migration and model modules.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.util.ArrayList;
import java.util.List;

public class RealmConfiguration {
    public final String name;
    public final long schemaVersion;
    public final RealmMigration migration;
    public final List<RealmProxyMediator> mediators;

    RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        mediators = builder.mediators;
    }

    public static class Builder {
        String name = "default.realm";
        long schemaVersion;
        RealmMigration migration;
        final List<RealmProxyMediator> mediators = new ArrayList<>();

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** The modules are the checked-in mediators, which carry @RealmModule. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            // Realm rejects a null module, or one without @RealmModule, with
            // IllegalArgumentException; here each module is cast to a mediator, so null passes and
            // other objects throw ClassCastException.
            mediators.clear();
            mediators.add((RealmProxyMediator) baseModule);
            for (Object module : additionalModules) mediators.add((RealmProxyMediator) module);
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
