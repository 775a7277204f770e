/*
 * Declares realmGet$/realmSet$ pairs for seven fields: key and type as String, object_id and rank
 * as int, postItem as PostItemValue, and the isUploadedToServer and isDeleted flags as boolean.
 */
package io.realm;

import com.quadator.quadator_model.models.PostItemValue;

public interface ItemRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$object_id();
    public void realmSet$object_id(int value);
    public int realmGet$rank();
    public void realmSet$rank(int value);
    public PostItemValue realmGet$postItem();
    public void realmSet$postItem(PostItemValue value);
    public boolean realmGet$isUploadedToServer();
    public void realmSet$isUploadedToServer(boolean value);
    public boolean realmGet$isDeleted();
    public void realmSet$isDeleted(boolean value);
}
