/*
 * Public profile kept in Realm under uid, with names, avatar, message_credits and the
 * direct_messaging flag.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PublicUser extends RealmObject {
    @PrimaryKey
    public String uid;
    public String username;
    public String first_name;
    public String last_name;
    public String avatar;
    public int message_credits;
    public boolean direct_messaging;
}
