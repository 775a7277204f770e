/*
 * Declares a getter and setter for each of seventeen fields, named realmGet$ or realmSet$ followed
 * by the field name. Most fields are String, int or boolean values. The author, video, live_class
 * and collection fields hold links to other model objects, which is what the four imports are for.
 */
package io.realm;

import com.quadator.quadator_model.models.Course;
import com.quadator.quadator_model.models.LiveClass;
import com.quadator.quadator_model.models.PublicUser;
import com.quadator.quadator_model.models.Video;

public interface LessonRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public PublicUser realmGet$author();
    public void realmSet$author(PublicUser value);
    /**
     * rank and recommend_count are primitive int, so they cannot hold null, unlike the String
     * fields.
     */
    public int realmGet$rank();
    public void realmSet$rank(int value);
    public Video realmGet$video();
    public void realmSet$video(Video value);
    public LiveClass realmGet$live_class();
    public void realmSet$live_class(LiveClass value);
    /**
     * The field is named collection but its type is Course, so code reading it gets a Course
     * object, not a Java collection.
     */
    public Course realmGet$collection();
    public void realmSet$collection(Course value);
    public String realmGet$distribution_key();
    public void realmSet$distribution_key(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public boolean realmGet$recommended();
    public void realmSet$recommended(boolean value);
    public int realmGet$recommend_count();
    public void realmSet$recommend_count(int value);
    public boolean realmGet$watched();
    public void realmSet$watched(boolean value);
    public boolean realmGet$bookmarked();
    public void realmSet$bookmarked(boolean value);
    public boolean realmGet$flagged();
    public void realmSet$flagged(boolean value);
    public boolean realmGet$for_plus();
    public void realmSet$for_plus(boolean value);
}
