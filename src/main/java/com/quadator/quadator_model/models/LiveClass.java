/*
 * Live class kept in Realm by uid; times are strings, while class_type and state are bare ints
 * with no meaning declared here.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveClass extends RealmObject {
    @PrimaryKey
    public String uid;
    public int class_type;
    public String live_at;
    public int rank;
    public String video_url;
    public float video_duration;
    public int state;
    public String started_at;
    public int seconds_before_live;
    public boolean has_watched;
    public boolean is_reviewed;
}
