/*
 * Course collection kept in Realm under uid, linking to an author, rating counts and a RealmList
 * of TopicEd rows. Its creation and last-added times are java.util.Date values.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CourseCollection extends RealmObject {
    public String name;
    public String slug;
    public String thumbnail;
    @PrimaryKey
    public String uid;
    public String targeted_for;
    public CollectionAuthor author;
    public String language;
    public String language_display;
    public Integer all_item_count;
    public Integer status;
    public boolean is_active;
    public String description;
    public RealmList<TopicEd> topics;
    public Date created_at;
    public boolean is_completed;
    public int item_count;
    public float avg_rating;
    public long total_ratings;
    public long total_reviews;
    public RatingCount rating_counts;
    public Boolean is_public;
    public Date last_item_added_at;
    public String permalink;
    public boolean is_default_thumbnail;

    /**
     * Carries the accessor name of Realm's generated proxies, which override it for managed
     * objects; on an unmanaged instance it returns the field.
     */
    public String realmGet$uid() {
        return uid;
    }
}
