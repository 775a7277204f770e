// Stand-in for Realm (io.realm): an in-memory store replaces the native database engine.
package io.realm;

/** Base class of the model classes; it declares no fields, so nothing of it is serialized. */
public abstract class RealmObject implements RealmModel {
}
