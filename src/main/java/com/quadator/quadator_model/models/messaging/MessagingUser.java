/*
 * Messaging user kept in Realm by uid, with profile text, links and an is_verified_educator flag.
 */
package com.quadator.quadator_model.models.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MessagingUser extends RealmObject {
    @PrimaryKey
    public String uid;
    public String username;
    public String first_name;
    public String last_name;
    public String avatar;
    public String bio;
    public String permalink;
    public String relative_link;
    public boolean is_verified_educator;
}
