package com.quadator.quadator_model.models;

import io.realm.CourseCollectionRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CourseCollection extends RealmObject implements CourseCollectionRealmProxyInterface {
    public String name;
    public String slug;
    public String thumbnail;
    @PrimaryKey
    public String uid;
    public String targeted_for;
    public CollectionAuthor author;
    public String language;
    public String language_display;
    public Integer all_item_count;
    public Integer status;
    public boolean is_active;
    public String description;
    public RealmList<TopicEd> topics;
    public Date created_at;
    public boolean is_completed;
    public int item_count;
    public float avg_rating;
    public long total_ratings;
    public long total_reviews;
    public RatingCount rating_counts;
    public Boolean is_public;
    public Date last_item_added_at;
    public String permalink;
    public boolean is_default_thumbnail;

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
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
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$thumbnail(String value) {
        thumbnail = value;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        uid = value;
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
    public CollectionAuthor realmGet$author() {
        return author;
    }

    @Override
    public void realmSet$author(CollectionAuthor value) {
        author = value;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public void realmSet$language(String value) {
        language = value;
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
    public Integer realmGet$all_item_count() {
        return all_item_count;
    }

    @Override
    public void realmSet$all_item_count(Integer value) {
        all_item_count = value;
    }

    @Override
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(Integer value) {
        status = value;
    }

    @Override
    public boolean realmGet$is_active() {
        return is_active;
    }

    @Override
    public void realmSet$is_active(boolean value) {
        is_active = value;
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
    public RealmList<TopicEd> realmGet$topics() {
        return topics;
    }

    @Override
    public void realmSet$topics(RealmList<TopicEd> value) {
        topics = value;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public void realmSet$created_at(Date value) {
        created_at = value;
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
    public int realmGet$item_count() {
        return item_count;
    }

    @Override
    public void realmSet$item_count(int value) {
        item_count = value;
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
    public long realmGet$total_ratings() {
        return total_ratings;
    }

    @Override
    public void realmSet$total_ratings(long value) {
        total_ratings = value;
    }

    @Override
    public long realmGet$total_reviews() {
        return total_reviews;
    }

    @Override
    public void realmSet$total_reviews(long value) {
        total_reviews = value;
    }

    @Override
    public RatingCount realmGet$rating_counts() {
        return rating_counts;
    }

    @Override
    public void realmSet$rating_counts(RatingCount value) {
        rating_counts = value;
    }

    @Override
    public Boolean realmGet$is_public() {
        return is_public;
    }

    @Override
    public void realmSet$is_public(Boolean value) {
        is_public = value;
    }

    @Override
    public Date realmGet$last_item_added_at() {
        return last_item_added_at;
    }

    @Override
    public void realmSet$last_item_added_at(Date value) {
        last_item_added_at = value;
    }

    @Override
    public String realmGet$permalink() {
        return permalink;
    }

    @Override
    public void realmSet$permalink(String value) {
        permalink = value;
    }

    @Override
    public boolean realmGet$is_default_thumbnail() {
        return is_default_thumbnail;
    }

    @Override
    public void realmSet$is_default_thumbnail(boolean value) {
        is_default_thumbnail = value;
    }
}
