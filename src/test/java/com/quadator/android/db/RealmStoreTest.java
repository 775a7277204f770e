/*
 * Tests the Realm store under the app's process: storing and reading objects with their links, and
 * RealmMigrationClass's upgrades. oldInstall() builds a schema-version-0 "old-install" file with a
 * dynamic Realm; opening that file at the app's current version runs the migration from 0. Calling
 * migrate directly with old version 3 exercises only the later steps. tearDown deletes both the
 * default Realm and the "old-install" file, so each test starts with no stored data.
 */
package com.quadator.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadator.android.TestApplication;
import com.quadator.android.core.MyApplication;
import com.quadator.quadator_model.models.CourseCollection;
import com.quadator.quadator_model.models.PostItemValue;

import io.realm.DynamicRealm;
import io.realm.EducatorRealmClassesModuleMediator;
import io.realm.LearnerRealmClassesModuleMediator;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RealmStoreTest {
    @After
    public void tearDown() {
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        // Version 0 is passed only to build a configuration naming the same file, which
        // deleteRealm removes.
        Realm.deleteRealm(config(0));
    }

    /**
     * Both model modules and the app's migration are attached, so the given version decides which
     * migration steps run on open.
     */
    static RealmConfiguration config(long version) {
        return new RealmConfiguration.Builder().name("old-install").schemaVersion(version).migration(new RealmMigrationClass())
                .modules(new LearnerRealmClassesModuleMediator(), new EducatorRealmClassesModuleMediator()).build();
    }

    @Test
    public void copyToRealmOrUpdateThenQueryByUidGivesTheStoredObjectAndItsLinks() {
        Realm realm = Realm.getDefaultInstance();
        CourseCollection collection = new CourseCollection();
        collection.uid = "c1";
        collection.name = "Algebra";
        PostItemValue post = new PostItemValue();
        post.uid = "p1";
        post.collection = collection;

        // Storing the post also stores its linked collection.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(post));
        collection.name = "Algebra II";
        // Upserting the changed collection by primary key updates the row the stored post links
        // to.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(collection));

        PostItemValue stored = realm.where(PostItemValue.class).equalTo("uid", "p1").findFirst();
        // Query results are Realm-managed proxies, while copyFromRealm returns a plain unmanaged
        // object.
        assertTrue(stored instanceof RealmObjectProxy);
        assertEquals("Algebra II", stored.realmGet$collection().name);
        CourseCollection detached = realm.copyFromRealm(realm.where(CourseCollection.class).equalTo("uid", "c1").findFirst());
        assertFalse(detached instanceof RealmObjectProxy);
        assertEquals("Algebra II", detached.name);
        // A uid with no stored object gives null.
        assertNull(realm.where(CourseCollection.class).equalTo("uid", "c2").findFirst());
        realm.close();
    }

    /** The classes as an install at schema version 0 had them, one object each. */
    static void oldInstall() {
        DynamicRealm old = DynamicRealm.getInstance(config(0));
        RealmSchema schema = old.getSchema();
        schema.create("CourseCollection").addField("slug", String.class).addField("name", String.class).addPrimaryKey("slug");
        schema.create("CollectionAuthor").addField("uid", String.class);
        schema.create("PostItemValue").addField("uid", String.class);
        schema.create("VideoItem").addField("uid", String.class);
        schema.create("Topic").addField("uid", String.class);
        for (String name : new String[]{"CourseCollection", "PostItemValue", "VideoItem", "Topic"}) old.createObject(name);
    }

    @Test
    public void migrationFromVersionZeroRebuildsTheSchemaAndFromThreeKeepsAndFillsObjects() {
        // Set to true so the check after migrating shows the migration reset it.
        MyApplication.instance().getPreferencesStore().videoStoreFixed().put(true);
        oldInstall();
        // Opening the version-0 file at the current version runs the migration from 0.
        Realm.getInstance(config(MyApplication.REALM_SCHEMA_VERSION));

        DynamicRealm migrated = DynamicRealm.getInstance(config(MyApplication.REALM_SCHEMA_VERSION));
        RealmObjectSchema courseCollection = migrated.getSchema().get("CourseCollection");
        // After migrating from version 0, CourseCollection is keyed by "uid" and has its newer
        // fields, Topic is gone, and TopicEd and Conversation exist.
        assertEquals("uid", courseCollection.getPrimaryKey());
        assertTrue(courseCollection.hasField("all_item_count") && courseCollection.hasField("is_default_thumbnail"));
        assertTrue(migrated.getSchema().get("PostItemValue").hasField("author"));
        assertNull(migrated.getSchema().get("Topic"));
        assertTrue(migrated.getSchema().get("TopicEd") != null && migrated.getSchema().get("Conversation") != null);
        assertFalse(MyApplication.instance().getPreferencesStore().videoStoreFixed().get(true));
        Realm.deleteRealm(config(0));

        // An install at version 3 keeps its objects; the later steps fill their new fields.
        oldInstall();
        DynamicRealm again = DynamicRealm.getInstance(config(0));
        // Starting the migration at version 3 on the fresh version-0 objects skips the earlier
        // steps, so the objects survive and only the later steps run.
        new RealmMigrationClass().migrate(again, 3, MyApplication.REALM_SCHEMA_VERSION);
        // Each class has a single object, so each transform stores that object's value in its
        // slot.
        final Object[] seen = new Object[3];
        again.getSchema().get("VideoItem").transform(o -> seen[0] = o.get("type"));
        again.getSchema().get("PostItemValue").transform(o -> seen[1] = o.get("localUid"));
        again.getSchema().get("CourseCollection").transform(o -> seen[2] = o.get("is_public"));
        // The later steps fill the new fields with 1 for VideoItem.type, an empty localUid and
        // is_public false.
        assertEquals(1, seen[0]);
        assertEquals("", seen[1]);
        assertEquals(Boolean.FALSE, seen[2]);
    }
}
