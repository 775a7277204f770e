// Stand-in for Realm (io.realm): an in-memory store replaces the native database engine.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
