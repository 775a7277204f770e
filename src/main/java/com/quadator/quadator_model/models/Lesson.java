/*
 * Lesson kept in Realm under uid, with author, video, live class and parent course as linked
 * objects, plus the watched, bookmarked, flagged and for_plus booleans.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Lesson extends RealmObject {
    public String title;
    @PrimaryKey
    public String uid;
    public String slug;
    public String description;
    public PublicUser author;
    public int rank;
    public Video video;
    public LiveClass live_class;
    public Course collection;
    public String distribution_key;
    public String language;
    public boolean recommended;
    public int recommend_count;
    public boolean watched;
    public boolean bookmarked;
    public boolean flagged;
    public boolean for_plus;

    /**
     * Same Realm proxy accessor name as in CourseCollection; on an unmanaged object it just
     * returns uid.
     */
    public String realmGet$uid() {
        return uid;
    }
}
