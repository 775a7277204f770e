// Stand-in for Realm (io.realm.internal): implemented by the managed subclass of each model.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy {
    /** A detached copy made at some depth, so a deeper visit can reuse it. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
