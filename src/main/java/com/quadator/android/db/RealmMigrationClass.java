/*
 * Upgrades a stored Realm schema step by step from oldVersion, adding classes and fields and
 * filling existing rows with defaults through transform. The blocks are cumulative, not exclusive:
 * each tests `oldVersion <= n`, so a database at version 3 runs the blocks for 3 through 10 in
 * order, and one at version 0 runs every block. From version 4 on, each block checks hasField
 * before adding a field, so a field that already exists is left as it is. The version-2 block also
 * resets a flag in PreferencesStore.
 */
package com.quadator.android.db;

import com.quadator.android.core.MyApplication;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrationClass implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Integer.class makes the new field nullable, so the transform sets 0 on every existing
        // CourseCollection row instead of leaving null.
        if (oldVersion <= 0) {
            schema.get("CourseCollection")
                    .addField("all_item_count", Integer.class)
                    .transform(obj -> obj.set("all_item_count", 0));
        }

        if (oldVersion <= 2) {
            // Deletes every object before the CourseCollection primary key is replaced, so no
            // existing row needs a uid value under the new unique key; for databases this old, the
            // transforms in later blocks then run over empty tables.
            realm.deleteAll();

            RealmObjectSchema courseCollectionSchema = realm.getSchema().get("CourseCollection");
            courseCollectionSchema.removePrimaryKey();
            courseCollectionSchema.addField("uid", String.class).addPrimaryKey("uid");
            // Sets the videoStoreFixed flag (key CourseUidStoreFix) back to false after the wipe,
            // so code reading that flag sees the store as not yet fixed.
            MyApplication.instance().getPreferencesStore().videoStoreFixed().put(Boolean.FALSE);
        }

        if (oldVersion <= 3) {
            // Links each PostItemValue to a CollectionAuthor; posts that existed before this
            // version start with no author.
            schema.get("PostItemValue")
                    .addRealmObjectField("author", schema.get("CollectionAuthor"))
                    .transform(obj -> obj.set("author", null));
        }

        if (oldVersion <= 4) {
            final RealmObjectSchema courseCollectionSchema = realm.getSchema().get("CourseCollection");
            if (!courseCollectionSchema.hasField("is_public")) {
                courseCollectionSchema.addField("is_public", Boolean.class)
                        .transform(dynamicRealmObject -> dynamicRealmObject.set("is_public", Boolean.FALSE));
            }
        }

        if (oldVersion <= 5) {
            final RealmObjectSchema videoItemSchema = realm.getSchema().get("VideoItem");
            if (!videoItemSchema.hasField("cdn_url")) {
                // Both fields are added under the single cdn_url check; existing VideoItem rows
                // get type 1 and a null cdn_url.
                videoItemSchema.addField("cdn_url", String.class).addField("type", Integer.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.set("type", 1);
                                obj.set("cdn_url", null);
                            }
                        });
            }
        }
        if (oldVersion <= 6) {
            final RealmObjectSchema postItemValueSchema = realm.getSchema().get("PostItemValue");
            if (!postItemValueSchema.hasField("localUid")) {
                postItemValueSchema.addField("localUid", String.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing posts get an empty string, not null, as their localUid.
                                obj.set("localUid", "");
                            }
                        });
            }
        }
        if (oldVersion <= 7) {
            final RealmObjectSchema courseCollectionSchema = realm.getSchema().get("CourseCollection");
            if (!courseCollectionSchema.hasField("status")) {
                courseCollectionSchema.addField("status", Integer.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing courses start with status 0.
                                obj.set("status", 0);
                            }
                        });
            }
        }

        if (oldVersion <= 8) {
            final RealmObjectSchema postItemValueSchema = realm.getSchema().get("PostItemValue");
            if (!postItemValueSchema.hasField("video_processing_state")) {
                postItemValueSchema.addField("video_processing_state", Integer.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing posts start with video_processing_state 0.
                                obj.set("video_processing_state", 0);
                            }
                        });
            }
        }

        if (oldVersion <= 9) {
            // MessagingUser is created first and Message before Conversation, because
            // addRealmObjectField needs the linked class's schema to exist already: Message links
            // to MessagingUser, and Conversation links to both.
            schema.create("MessagingUser")
                    .addField("uid", String.class)
                    .addField("username", String.class)
                    .addField("first_name", String.class)
                    .addField("last_name", String.class)
                    .addField("avatar", String.class)
                    .addField("bio", String.class)
                    .addField("permalink", String.class)
                    .addField("relative_link", String.class)
                    .addField("is_verified_educator", boolean.class)
                    .addPrimaryKey("uid");

            schema.create("Message")
                    .addField("uid", String.class)
                    .addField("chatUid", String.class)
                    .addField("created_at", String.class)
                    .addField("read_at", String.class)
                    .addRealmObjectField("sender", schema.get("MessagingUser"))
                    .addRealmObjectField("receiver", schema.get("MessagingUser"))
                    .addField("sender_uid", String.class)
                    .addField("receiver_uid", String.class)
                    .addField("text", String.class)
                    .addPrimaryKey("uid");

            schema.create("Conversation")
                    .addField("uid", String.class)
                    .addField("user_one_uid", String.class)
                    .addField("user_two_uid", String.class)
                    .addField("updated_at", String.class)
                    .addRealmObjectField("user_one", schema.get("MessagingUser"))
                    .addRealmObjectField("user_two", schema.get("MessagingUser"))
                    .addRealmObjectField("last_message", schema.get("Message"))
                    .addField("state", boolean.class)
                    .addPrimaryKey("uid");

            // Renames the Topic class to TopicEd; its stored objects are kept under the new name.
            schema.rename("Topic", "TopicEd");
        }

        if (oldVersion <= 10) {
            final RealmObjectSchema courseCollectionSchema = realm.getSchema().get("CourseCollection");
            if (!courseCollectionSchema.hasField("is_default_thumbnail")) {
                // Unlike the other added fields, this one defaults to true for every existing
                // course.
                courseCollectionSchema.addField("is_default_thumbnail", boolean.class)
                    .transform(courseCollection -> courseCollection.set("is_default_thumbnail", true));
            }
        }
    }
}
