/*
 * Declares a getter and setter for each of eleven fields, named realmGet$ or realmSet$ followed by
 * the field name, all plain values with no links to other model objects.
 */
package io.realm;

public interface LiveClassRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public int realmGet$class_type();
    public void realmSet$class_type(int value);
    /**
     * live_at and started_at are typed String rather than a date type.
     */
    public String realmGet$live_at();
    public void realmSet$live_at(String value);
    public int realmGet$rank();
    public void realmSet$rank(int value);
    public String realmGet$video_url();
    public void realmSet$video_url(String value);
    public float realmGet$video_duration();
    public void realmSet$video_duration(float value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$started_at();
    public void realmSet$started_at(String value);
    public int realmGet$seconds_before_live();
    public void realmSet$seconds_before_live(int value);
    public boolean realmGet$has_watched();
    public void realmSet$has_watched(boolean value);
    public boolean realmGet$is_reviewed();
    public void realmSet$is_reviewed(boolean value);
}
