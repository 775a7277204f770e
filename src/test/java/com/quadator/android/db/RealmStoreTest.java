package com.quadator.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadator.quadator_model.models.CourseCollection;
import com.quadator.quadator_model.models.PostItemValue;

import io.realm.EducatorRealmClassesModuleMediator;
import io.realm.LearnerRealmClassesModuleMediator;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.RealmObjectProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {
    private final RealmConfiguration config = new RealmConfiguration.Builder().name("store-test")
            .schemaVersion(11)
            .modules(new LearnerRealmClassesModuleMediator(), new EducatorRealmClassesModuleMediator()).build();

    @After
    public void tearDown() {
        Realm.deleteRealm(config);
    }

    @Test
    public void copyToRealmOrUpdateThenQueryByUidGivesTheStoredObjectAndItsLinks() {
        Realm realm = Realm.getInstance(config);
        CourseCollection collection = new CourseCollection();
        collection.uid = "c1";
        collection.name = "Algebra";
        PostItemValue post = new PostItemValue();
        post.uid = "p1";
        post.collection = collection;

        realm.executeTransaction(r -> r.copyToRealmOrUpdate(post));
        collection.name = "Algebra II";
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(collection));

        PostItemValue stored = realm.where(PostItemValue.class).equalTo("uid", "p1").findFirst();
        assertTrue(stored instanceof RealmObjectProxy);
        assertEquals("Algebra II", stored.realmGet$collection().realmGet$name());
        CourseCollection detached = realm.copyFromRealm(realm.where(CourseCollection.class).equalTo("uid", "c1").findFirst());
        assertFalse(detached instanceof RealmObjectProxy);
        assertEquals("Algebra II", detached.realmGet$name());
        assertNull(realm.where(CourseCollection.class).equalTo("uid", "c2").findFirst());
        realm.close();
    }
}
