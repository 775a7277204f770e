package com.quadator.quadator_model.models;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;

/**
 * A post of a collection, as the post endpoint returns it and as it is kept locally.
 */
public class PostItemValue extends RealmObject {
    @PrimaryKey
    public String uid;
    public CourseCollection collection;
    public CollectionAuthor author;
    public String localUid;
    public Integer video_processing_state;

    public CourseCollection realmGet$collection() {
        return collection;
    }

    public void realmSet$collection(CourseCollection value) {
        collection = value;
    }

    /**
     * Reads a post object with the server's date pattern. Returns null when the element is not an
     * object.
     */
    public static class PostItemDeserializer implements JsonDeserializer<PostItemValue> {
        @Override
        public PostItemValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            if (!json.isJsonObject()) {
                return null;
            }
            return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                    .fromJson(json, PostItemValue.class);
        }
    }
}
