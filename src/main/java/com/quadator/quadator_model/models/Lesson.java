package com.quadator.quadator_model.models;

import io.realm.LessonRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Lesson extends RealmObject implements LessonRealmProxyInterface {
    public String title;
    @PrimaryKey
    public String uid;
    public String slug;
    public String description;
    public PublicUser author;
    public int rank;
    public Video video;
    public LiveClass live_class;
    public Course collection;
    public String distribution_key;
    public String language;
    public boolean recommended;
    public int recommend_count;
    public boolean watched;
    public boolean bookmarked;
    public boolean flagged;
    public boolean for_plus;

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        title = value;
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
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        slug = value;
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
    public PublicUser realmGet$author() {
        return author;
    }

    @Override
    public void realmSet$author(PublicUser value) {
        author = value;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$rank(int value) {
        rank = value;
    }

    @Override
    public Video realmGet$video() {
        return video;
    }

    @Override
    public void realmSet$video(Video value) {
        video = value;
    }

    @Override
    public LiveClass realmGet$live_class() {
        return live_class;
    }

    @Override
    public void realmSet$live_class(LiveClass value) {
        live_class = value;
    }

    @Override
    public Course realmGet$collection() {
        return collection;
    }

    @Override
    public void realmSet$collection(Course value) {
        collection = value;
    }

    @Override
    public String realmGet$distribution_key() {
        return distribution_key;
    }

    @Override
    public void realmSet$distribution_key(String value) {
        distribution_key = value;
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
    public boolean realmGet$recommended() {
        return recommended;
    }

    @Override
    public void realmSet$recommended(boolean value) {
        recommended = value;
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
    public boolean realmGet$watched() {
        return watched;
    }

    @Override
    public void realmSet$watched(boolean value) {
        watched = value;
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
    public boolean realmGet$flagged() {
        return flagged;
    }

    @Override
    public void realmSet$flagged(boolean value) {
        flagged = value;
    }

    @Override
    public boolean realmGet$for_plus() {
        return for_plus;
    }

    @Override
    public void realmSet$for_plus(boolean value) {
        for_plus = value;
    }
}
