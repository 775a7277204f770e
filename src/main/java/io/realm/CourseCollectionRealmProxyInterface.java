/*
 * Declares realmGet$/realmSet$ accessor pairs for each persisted field of a Realm course
 * collection. Most fields are strings or primitives. Author, topics and rating counts link to
 * other Realm types, and the creation and last-added times are Date values rather than strings.
 */
package io.realm;

import com.quadator.quadator_model.models.CollectionAuthor;
import com.quadator.quadator_model.models.RatingCount;
import com.quadator.quadator_model.models.TopicEd;

import java.util.Date;

public interface CourseCollectionRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$targeted_for();
    public void realmSet$targeted_for(String value);
    public CollectionAuthor realmGet$author();
    public void realmSet$author(CollectionAuthor value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$language_display();
    public void realmSet$language_display(String value);
    /**
     * all_item_count and status are boxed Integers, so unlike the primitive item_count they can
     * hold null.
     */
    public Integer realmGet$all_item_count();
    public void realmSet$all_item_count(Integer value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public boolean realmGet$is_active();
    public void realmSet$is_active(boolean value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Topics are held as a RealmList of TopicEd, a to-many link rather than an embedded value.
     */
    public RealmList<TopicEd> realmGet$topics();
    public void realmSet$topics(RealmList<TopicEd> value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public boolean realmGet$is_completed();
    public void realmSet$is_completed(boolean value);
    public int realmGet$item_count();
    public void realmSet$item_count(int value);
    /**
     * The average rating is a float, while the rating and review totals are longs.
     */
    public float realmGet$avg_rating();
    public void realmSet$avg_rating(float value);
    public long realmGet$total_ratings();
    public void realmSet$total_ratings(long value);
    public long realmGet$total_reviews();
    public void realmSet$total_reviews(long value);
    /**
     * Per-rating breakdown is a single linked RatingCount object.
     */
    public RatingCount realmGet$rating_counts();
    public void realmSet$rating_counts(RatingCount value);
    /**
     * is_public is a boxed Boolean and may be null, unlike the primitive is_active and
     * is_completed flags.
     */
    public Boolean realmGet$is_public();
    public void realmSet$is_public(Boolean value);
    /**
     * Times are stored as Date values, whereas the course record keeps activated_at as a String.
     */
    public Date realmGet$last_item_added_at();
    public void realmSet$last_item_added_at(Date value);
    public String realmGet$permalink();
    public void realmSet$permalink(String value);
    public boolean realmGet$is_default_thumbnail();
    public void realmSet$is_default_thumbnail(boolean value);
}
