/*
 * Chat message stored in Realm by uid. Sender and receiver appear both as linked MessagingUser
 * objects and as plain uid strings.
 */
package com.quadator.quadator_model.models.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Message extends RealmObject {
    @PrimaryKey
    public String uid;
    public String chatUid;
    public String created_at;
    public String read_at;
    public MessagingUser sender;
    public MessagingUser receiver;
    public String sender_uid;
    public String receiver_uid;
    public String text;
}
