package com.quadator.quadator_model.models;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.CourseRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;

public class Course extends RealmObject implements CourseRealmProxyInterface {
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

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        uid = value;
    }

    @Override
    public int realmGet$recommend_count() {
        return recommend_count;
    }

    @Override
    public void realmSet$recommend_count(int value) {
        recommend_count = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$thumbnail(String value) {
        thumbnail = value;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        slug = value;
    }

    @Override
    public String realmGet$activated_at() {
        return activated_at;
    }

    @Override
    public void realmSet$activated_at(String value) {
        activated_at = value;
    }

    @Override
    public PublicUser realmGet$author() {
        return author;
    }

    @Override
    public void realmSet$author(PublicUser value) {
        author = value;
    }

    @Override
    public float realmGet$avg_rating() {
        return avg_rating;
    }

    @Override
    public void realmSet$avg_rating(float value) {
        avg_rating = value;
    }

    @Override
    public int realmGet$total_ratings() {
        return total_ratings;
    }

    @Override
    public void realmSet$total_ratings(int value) {
        total_ratings = value;
    }

    @Override
    public int realmGet$total_reviews() {
        return total_reviews;
    }

    @Override
    public void realmSet$total_reviews(int value) {
        total_reviews = value;
    }

    @Override
    public boolean realmGet$bookmarked() {
        return bookmarked;
    }

    @Override
    public void realmSet$bookmarked(boolean value) {
        bookmarked = value;
    }

    @Override
    public String realmGet$relative_link() {
        return relative_link;
    }

    @Override
    public void realmSet$relative_link(String value) {
        relative_link = value;
    }

    @Override
    public boolean realmGet$recommended() {
        return recommended;
    }

    @Override
    public void realmSet$recommended(boolean value) {
        recommended = value;
    }

    @Override
    public float realmGet$total_time() {
        return total_time;
    }

    @Override
    public void realmSet$total_time(float value) {
        total_time = value;
    }

    @Override
    public boolean realmGet$is_completed() {
        return is_completed;
    }

    @Override
    public void realmSet$is_completed(boolean value) {
        is_completed = value;
    }

    @Override
    public boolean realmGet$for_plus() {
        return for_plus;
    }

    @Override
    public void realmSet$for_plus(boolean value) {
        for_plus = value;
    }

    @Override
    public String realmGet$targeted_for() {
        return targeted_for;
    }

    @Override
    public void realmSet$targeted_for(String value) {
        targeted_for = value;
    }

    @Override
    public boolean realmGet$through_subscription() {
        return through_subscription;
    }

    @Override
    public void realmSet$through_subscription(boolean value) {
        through_subscription = value;
    }

    @Override
    public int realmGet$downloadedCount() {
        return downloadedCount;
    }

    @Override
    public void realmSet$downloadedCount(int value) {
        downloadedCount = value;
    }

    @Override
    public String realmGet$live_programme_goal_id() {
        return live_programme_goal_id;
    }

    @Override
    public void realmSet$live_programme_goal_id(String value) {
        live_programme_goal_id = value;
    }

    @Override
    public ConceptTopology realmGet$concept_topology() {
        return concept_topology;
    }

    @Override
    public void realmSet$concept_topology(ConceptTopology value) {
        concept_topology = value;
    }

    @Override
    public int realmGet$tracked_count() {
        return tracked_count;
    }

    @Override
    public void realmSet$tracked_count(int value) {
        tracked_count = value;
    }

    @Override
    public String realmGet$language_display() {
        return language_display;
    }

    @Override
    public void realmSet$language_display(String value) {
        language_display = value;
    }

    @Override
    public int realmGet$item_count() {
        return item_count;
    }

    @Override
    public void realmSet$item_count(int value) {
        item_count = value;
    }

    @Override
    public boolean realmGet$is_plus_enrolled() {
        return is_plus_enrolled;
    }

    @Override
    public void realmSet$is_plus_enrolled(boolean value) {
        is_plus_enrolled = value;
    }

    /**
     * Reads a course object with the server's date pattern. Returns null when the element is not
     * an object.
     */
    public static class CourseDeserializer implements JsonDeserializer<Course> {
        @Override
        public Course deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            if (!json.isJsonObject()) {
                return null;
            }
            return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                    .fromJson(json, Course.class);
        }
    }
}
