// Stand-in for Realm (io.realm): an in-memory store replaces the native database engine.
package io.realm;

import java.util.ArrayList;

/** A to-many link of a model object. */
public class RealmList<E> extends ArrayList<E> {
}
