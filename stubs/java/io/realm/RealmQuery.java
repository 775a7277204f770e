// Stand-in for Realm (io.realm): a query over the objects of one class.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    final Realm realm;
    final Class<E> clazz;
    final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public E findFirst() {
        Table table = RealmProxies.table(realm, clazz);
        for (Row row : table.rows) {
            boolean match = true;
            for (Object[] condition : conditions) {
                match &= Objects.equals(row.get((String) condition[0]), condition[1]);
            }
            if (match) return RealmProxies.materialize(realm, clazz, row, new java.util.HashMap<>());
        }
        return null;
    }
}
