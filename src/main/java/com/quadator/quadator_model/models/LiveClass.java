package com.quadator.quadator_model.models;

import io.realm.LiveClassRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveClass extends RealmObject implements LiveClassRealmProxyInterface {
    @PrimaryKey
    public String uid;
    public int class_type;
    public String live_at;
    public int rank;
    public String video_url;
    public float video_duration;
    public int state;
    public String started_at;
    public int seconds_before_live;
    public boolean has_watched;
    public boolean is_reviewed;

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        uid = value;
    }

    @Override
    public int realmGet$class_type() {
        return class_type;
    }

    @Override
    public void realmSet$class_type(int value) {
        class_type = value;
    }

    @Override
    public String realmGet$live_at() {
        return live_at;
    }

    @Override
    public void realmSet$live_at(String value) {
        live_at = value;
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
    public String realmGet$video_url() {
        return video_url;
    }

    @Override
    public void realmSet$video_url(String value) {
        video_url = value;
    }

    @Override
    public float realmGet$video_duration() {
        return video_duration;
    }

    @Override
    public void realmSet$video_duration(float value) {
        video_duration = value;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(int value) {
        state = value;
    }

    @Override
    public String realmGet$started_at() {
        return started_at;
    }

    @Override
    public void realmSet$started_at(String value) {
        started_at = value;
    }

    @Override
    public int realmGet$seconds_before_live() {
        return seconds_before_live;
    }

    @Override
    public void realmSet$seconds_before_live(int value) {
        seconds_before_live = value;
    }

    @Override
    public boolean realmGet$has_watched() {
        return has_watched;
    }

    @Override
    public void realmSet$has_watched(boolean value) {
        has_watched = value;
    }

    @Override
    public boolean realmGet$is_reviewed() {
        return is_reviewed;
    }

    @Override
    public void realmSet$is_reviewed(boolean value) {
        is_reviewed = value;
    }
}
