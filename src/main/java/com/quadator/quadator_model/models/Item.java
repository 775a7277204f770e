/*
 * Ranked entry of a typed list, stored in Realm under key, where a post value is held as a
 * PostItemValue. The deserializer sets only type, rank and, for posts, postItem. key, object_id
 * and the upload and delete flags keep their defaults from the no-argument constructor.
 */
package com.quadator.quadator_model.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;

public class Item extends RealmObject {
    /**
     * The deserializer leaves this null, so a parsed item needs a key set before it is stored
     * under one.
     */
    @PrimaryKey
    public String key;
    public String type;
    public int object_id;
    public int rank;
    public PostItemValue postItem;
    public boolean isUploadedToServer;
    public boolean isDeleted;

    /**
     * Reads {"type": ..., "value": {...}, "rank": n}. A "post" value becomes postItem, through the
     * PostItemValue deserializer. Returns null when the element is not an object or has no "value".
     */
    public static class PostItemDeserializer implements JsonDeserializer<Item> {
        @Override
        public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            // Both checks run before any field is read, so an object without value is dropped even
            // if it has type and rank.
            if (!json.isJsonObject() || !json.getAsJsonObject().has("value")) {
                return null;
            }
            JsonObject itemJsonObject = json.getAsJsonObject();
            Item item = new Item();
            // When type is missing it stays null, and the post branch below is skipped.
            if (itemJsonObject.has("type")) {
                item.type = itemJsonObject.get("type").getAsString();
            }
            // The constant comes first, so a null type compares false. context.deserialize goes
            // back through the active Gson, so a PostItemValue adapter registered there applies.
            // Any other type, such as "video", leaves postItem null even though value was present.
            if ("post".equals(item.type)) {
                item.postItem = context.deserialize(itemJsonObject.get("value"), PostItemValue.class);
            }
            // A numeric string such as "3" also reads as 3; a missing rank leaves 0.
            if (itemJsonObject.has("rank")) {
                item.rank = itemJsonObject.get("rank").getAsInt();
            }
            return item;
        }
    }
}
