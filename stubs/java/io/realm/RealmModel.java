// Stand-in for Realm (io.realm): an in-memory store replaces the native database engine.
package io.realm;

/** Marks a class whose objects the store can hold. */
public interface RealmModel {
}
