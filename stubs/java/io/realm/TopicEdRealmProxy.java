// Stand-in for Realm's generated proxy of TopicEd: the managed subclass and the static entry points
// that the mediators call, each handing the work to RealmProxies.
package io.realm;

import android.util.JsonReader;

import com.quadator.quadator_model.models.TopicEd;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopicEdRealmProxy extends TopicEd implements RealmObjectProxy {
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return RealmProxies.getExpectedObjectSchemaInfo(TopicEd.class);
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        return RealmProxies.validateTable(sharedRealm, TopicEd.class);
    }

    public static List<String> getFieldNames() {
        return RealmProxies.getFieldNames(TopicEd.class);
    }

    public static String getTableName() {
        return RealmProxies.getTableName(TopicEd.class);
    }

    public static TopicEd copyOrUpdate(Realm realm, TopicEd object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmProxies.copyOrUpdate(realm, object, update, cache);
    }

    public static void insert(Realm realm, TopicEd object, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, objects, cache, false);
    }

    public static void insertOrUpdate(Realm realm, TopicEd object, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        RealmProxies.insert(realm, objects, cache, true);
    }

    public static TopicEd createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return RealmProxies.createOrUpdateUsingJsonObject(realm, TopicEd.class, json, update);
    }

    public static TopicEd createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return RealmProxies.createUsingJsonStream(realm, TopicEd.class, reader);
    }

    public static TopicEd createDetachedCopy(TopicEd object, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return RealmProxies.createDetachedCopy(object, currentDepth, maxDepth, cache);
    }
}
