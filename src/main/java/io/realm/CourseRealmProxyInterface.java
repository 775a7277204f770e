/*
 * Declares realmGet$/realmSet$ accessor pairs for each persisted field of a Realm course record.
 * Identity and display text are strings, counts and flags are primitives, and the author and
 * concept topology link to other Realm objects. All fields are primitives, Strings or linked
 * objects, so no accessor here returns a boxed type.
 */
package io.realm;

import com.quadator.quadator_model.models.ConceptTopology;
import com.quadator.quadator_model.models.PublicUser;

public interface CourseRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public int realmGet$recommend_count();
    public void realmSet$recommend_count(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    /**
     * activated_at is stored as a String, not a Date, so any date handling is left to callers.
     */
    public String realmGet$activated_at();
    public void realmSet$activated_at(String value);
    /**
     * The author links to a PublicUser object rather than a CollectionAuthor as in course
     * collections.
     */
    public PublicUser realmGet$author();
    public void realmSet$author(PublicUser value);
    public float realmGet$avg_rating();
    public void realmSet$avg_rating(float value);
    /**
     * Rating and review totals here are ints, whereas the collection record uses longs for the
     * same names.
     */
    public int realmGet$total_ratings();
    public void realmSet$total_ratings(int value);
    public int realmGet$total_reviews();
    public void realmSet$total_reviews(int value);
    public boolean realmGet$bookmarked();
    public void realmSet$bookmarked(boolean value);
    public String realmGet$relative_link();
    public void realmSet$relative_link(String value);
    public boolean realmGet$recommended();
    public void realmSet$recommended(boolean value);
    /**
     * total_time is a float, so fractional amounts are kept.
     */
    public float realmGet$total_time();
    public void realmSet$total_time(float value);
    public boolean realmGet$is_completed();
    public void realmSet$is_completed(boolean value);
    public boolean realmGet$for_plus();
    public void realmSet$for_plus(boolean value);
    public String realmGet$targeted_for();
    public void realmSet$targeted_for(String value);
    public boolean realmGet$through_subscription();
    public void realmSet$through_subscription(boolean value);
    public int realmGet$downloadedCount();
    public void realmSet$downloadedCount(int value);
    /**
     * live_programme_goal_id is a String identifier, not a link to another Realm object.
     */
    public String realmGet$live_programme_goal_id();
    public void realmSet$live_programme_goal_id(String value);
    /**
     * concept_topology links to a single ConceptTopology object.
     */
    public ConceptTopology realmGet$concept_topology();
    public void realmSet$concept_topology(ConceptTopology value);
    public int realmGet$tracked_count();
    public void realmSet$tracked_count(int value);
    public String realmGet$language_display();
    public void realmSet$language_display(String value);
    public int realmGet$item_count();
    public void realmSet$item_count(int value);
    public boolean realmGet$is_plus_enrolled();
    public void realmSet$is_plus_enrolled(boolean value);
}
