/*
 * Models one section of a feed, holding a server type string, a title, raw JSON data and a meta
 * object. The meta getters read optional keys and fall back to "" or 0. getData turns the raw
 * array into a typed list chosen by the numeric data_type, and showLimit gives how many items a
 * section shows by its type.
 */
package com.quadator.quadator_model.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FeedNode {
    public String type;
    public String title;
    public JsonArray data;
    /**
     * Starts as an empty object, but the getters still check for null in case meta is replaced
     * with null.
     */
    public JsonObject meta = new JsonObject();

    /**
     * Chooses the element class getData parses into; it is unrelated to the type string.
     */
    public int data_type;

    /**
     * Known values of type; showLimit compares type against FEED_TYPE_POPULAR_LISTS.
     */
    public final static String FEED_TYPE_CONTINUE_WATCHING = "continue_watching";
    public final static String FEED_TYPE_FRIENDS_COURSES = "followed_users_rated_courses";
    public final static String FEED_TYPE_EDUCATORS_FEED = "educator_channels";
    public final static String FEED_TYPE_LATEST_COURSES = "followed_educators_latest_courses";
    public final static String FEED_TYPE_SAVED_LISTS = "saved_lists";
    public final static String FEED_TYPE_POPULAR_EDUCATORS = "popular_educators_goal";
    public final static String FEED_TYPE_NEW_EDUCATORS = "new_educators_goal";
    public final static String FEED_TYPE_FOLLOWED_USERS = "followed_users_educators_followed";
    public final static String FEED_TYPE_POPULAR_LISTS = "featured_lists_goal";
    public final static String FEED_TYPE_STREAK_INFO = "streak";
    public final static String FEED_TYPE_INVITE_FRIENDS = "invite_friends_model";
    public final static String FEED_TYPE_EDUCATOR_COURSE = "educator_courses";
    public final static String FEED_TYPE_NEW_COURSES = "new_courses_goal";
    public final static String FEED_TYPE_POPULAR_COURSES = "popular_courses_goal";

    public final static String FEED_TYPE_PLUS_COURSES = "uplus_programmes";
    public final static String FEED_TYPE_PLUS_CARD = "programme_banner";
    public final static String FEED_TYPE_SPECIAL_BANNER = "special_banner";
    public final static String FEED_TYPE_PLUS_STATIC_CARD = "uplus_landing_page";
    public final static String FEED_TYPE_APP_RATE = "app_rate_model";


    /**
     * Like the other meta getters, this returns "" when meta is null or the key is absent.
     */
    public String getLink() {
        if (meta != null && meta.has("api_url")) {
            return meta.get("api_url").getAsString();
        }
        return "";
    }

    public String getPermalink() {
        if (meta != null && meta.has("permalink")) {
            return meta.get("permalink").getAsString();
        }
        return "";
    }

    public String getEducatorUid() {
        if (meta != null && meta.has("educator_uid")) {
            return meta.get("educator_uid").getAsString();
        }
        return "";
    }

    public String getEducatorImage() {
        if (meta != null && meta.has("educator_image")) {
            return meta.get("educator_image").getAsString();
        }
        return "";
    }

    public String getHeading() {
        return title;
    }

    /**
     * Returns 0 when meta is null or has no total.
     */
    public int getCount() {
        if (meta != null && meta.has("total")) {
            return meta.get("total").getAsInt();
        }
        return 0;
    }

    /**
     * featured_lists_goal sections show 4 items; every other type shows 3.
     */
    public int showLimit() {
        switch (type) {
            case FEED_TYPE_POPULAR_LISTS: {
                return 4;
            }
            default:
                return 3;
        }
    }

    // Parses the raw data array according to the numeric data type
    public List getData() {
        // Codes 7 and 8 both decode to QuadatorPlusCourse. Every other code, such as 2, 4, 6 or
        // 10, returns null. Each call parses data again with a new Gson, so results are never
        // cached.
        switch (data_type) {
            // The returned List is raw, so callers must cast its elements to the class matching
            // data_type; a mismatch surfaces as a ClassCastException only when an element is read.
            case 0: {
                return new Gson().fromJson(data, new TypeToken<List<PublicUser>>() {
                }.getType());
            }
            case 1: {
                return new Gson().fromJson(data, new TypeToken<List<Course>>() {
                }.getType());
            }
            case 3: {
                return new Gson().fromJson(data, new TypeToken<List<FeaturedList>>() {
                }.getType());
            }
            case 5: {
                return new Gson().fromJson(data, new TypeToken<List<AppRateModel>>() {
                }.getType());
            }
            case 15: {
                return new Gson().fromJson(data, new TypeToken<List<Channel>>() {
                }.getType());
            }
            case 7: {
                return new Gson().fromJson(data, new TypeToken<List<QuadatorPlusCourse>>() {
                }.getType());
            }
            case 8:
                return new Gson().fromJson(data, new TypeToken<List<QuadatorPlusCourse>>() {
                }.getType());
            case 9: {
                return new Gson().fromJson(data, new TypeToken<List<Banner>>() {
                }.getType());
            }
        }
        // Gson also returns null when data itself is null, so a null result does not by itself
        // mean an unknown code.
        return null;
    }

}
