/*
 * Declares realmGet$/realmSet$ accessor pairs for each persisted field of a Realm conversation
 * record. These cover its uid, a boolean state, two MessagingUser participants with their uid
 * strings, the last Message and an updated_at string.
 */
package io.realm;

import com.quadator.quadator_model.models.messaging.Message;
import com.quadator.quadator_model.models.messaging.MessagingUser;

public interface ConversationRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public boolean realmGet$state();
    public void realmSet$state(boolean value);
    public MessagingUser realmGet$user_one();
    public void realmSet$user_one(MessagingUser value);
    public MessagingUser realmGet$user_two();
    public void realmSet$user_two(MessagingUser value);
    /**
     * The participant uids are plain strings kept alongside the linked MessagingUser objects, so
     * the two are set through separate setters.
     */
    public String realmGet$user_one_uid();
    public void realmSet$user_one_uid(String value);
    public String realmGet$user_two_uid();
    public void realmSet$user_two_uid(String value);
    public Message realmGet$last_message();
    public void realmSet$last_message(Message value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
}
