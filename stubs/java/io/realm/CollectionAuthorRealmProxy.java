// Stand-in for Realm's generated proxy of CollectionAuthor: the managed subclass and the static entry points
// that the mediators call, each handing the work to RealmProxies.
package io.realm;

import android.util.JsonReader;

import com.quadator.quadator_model.models.CollectionAuthor;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectionAuthorRealmProxy extends CollectionAuthor implements RealmObjectProxy {
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return RealmProxies.getExpectedObjectSchemaInfo(CollectionAuthor.class);
    }

    /**
     * The allowExtraColumns flag is ignored in this stub; in Realm it decides whether table
     * columns the model lacks fail validation.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        return RealmProxies.validateTable(sharedRealm, CollectionAuthor.class);
    }

    public static List<String> getFieldNames() {
        return RealmProxies.getFieldNames(CollectionAuthor.class);
    }

    public static String getTableName() {
        return RealmProxies.getTableName(CollectionAuthor.class);
    }

    public static CollectionAuthor copyOrUpdate(Realm realm, CollectionAuthor object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmProxies.copyOrUpdate(realm, object, update, cache);
    }

    public static void insert(Realm realm, CollectionAuthor object, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, objects, cache, false);
    }

    public static void insertOrUpdate(Realm realm, CollectionAuthor object, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, objects, cache, true);
    }

    public static CollectionAuthor createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return RealmProxies.createOrUpdateUsingJsonObject(realm, CollectionAuthor.class, json, update);
    }

    public static CollectionAuthor createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmProxies.createUsingJsonStream(realm, CollectionAuthor.class, reader);
    }

    public static CollectionAuthor createDetachedCopy(CollectionAuthor object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmProxies.createDetachedCopy(object, currentDepth, maxDepth, cache);
    }
}
