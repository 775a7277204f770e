/*
 * Course record stored in Realm under uid, with author and concept topology as linked Realm
 * objects and counters, ratings and flags as plain columns. The nested deserializer can be
 * registered with Gson for Course. It hands the element to a fresh Gson, so the registered adapter
 * is not called again for the same element.
 */
package com.quadator.quadator_model.models;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;

public class Course extends RealmObject {
    /**
     * Primary key: storing a second course with the same uid updates the existing row under
     * copyToRealmOrUpdate, while a plain insert rejects it.
     */
    @PrimaryKey
    public String uid;
    public int recommend_count;
    public String name;
    public String description;
    public String thumbnail;
    public String slug;
    public String activated_at;
    public PublicUser author;
    public float avg_rating;
    public int total_ratings;
    public int total_reviews;
    public boolean bookmarked;
    public String relative_link;
    public boolean recommended;
    public float total_time;
    public boolean is_completed;
    public boolean for_plus;
    public String targeted_for;
    public boolean through_subscription;
    public int downloadedCount;
    public String live_programme_goal_id;
    public ConceptTopology concept_topology;
    public int tracked_count;
    public String language_display;
    public int item_count;
    public boolean is_plus_enrolled;

    /**
     * Reads a course object with the server's date pattern. Returns null when the element is not
     * an object.
     */
    public static class CourseDeserializer implements JsonDeserializer<Course> {
        @Override
        public Course deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            // A JSON null or primitive in a course slot yields a null Course instead of a parse
            // error.
            if (!json.isJsonObject()) {
                return null;
            }
            // The new Gson has none of the caller's registered adapters, so nested fields such as
            // author are read by plain reflection. A new instance is built on every call.
            return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                    .fromJson(json, Course.class);
        }
    }
}
