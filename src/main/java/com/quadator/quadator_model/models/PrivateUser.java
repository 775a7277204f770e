/*
 * Holds a user's own profile as public fields, plus a few helpers that read them. The constructor
 * sets many flags to false, counters to zero and some strings to empty, leaving other references
 * null. equals compares most scalar and many reference fields but skips channels, country,
 * activity_details, plus_subscriptions, kycDetails, referral_info, jwt_token, date_of_birth,
 * gender and several flags, while hashCode uses only user_id, uid and username. getUrl and
 * getFollowersUrl build links from the shared QuadatorModelManager instance, and the voting checks
 * read educator_approval_voting_state.
 */
package com.quadator.quadator_model.models;

import com.quadator.quadator_model.QuadatorModelManager;

import io.realm.annotations.Ignore;

import java.util.List;

public class PrivateUser {

    /**
     * Compared in equals and, with user_id and username, one of only three fields mixed into
     * hashCode, so changing any of them alters the hash.
     */
    public String uid;
    public String username;
    public String first_name;
    public String last_name;
    public String email;
    public String phone;
    /**
     * Boxed Booleans can hold null; the constructor starts some at false, but is_password_set,
     * is_free_offline_promotion_credits_available, iFollow and followsMe stay null until assigned.
     */
    public Boolean is_phone_verified;
    public Boolean is_educator;
    public Boolean is_plus_educator;
    public String avatar;
    public String bio;
    public boolean is_following;
    public int follows_count;
    public int followers_count;
    public int courses_count;
    public int user_id;
    public List<Channel> channels;
    public CountryInfo country;
    public int credits;
    public int language;
    public boolean is_anonymous;
    public ActivityDetails activity_details;

    public List<BoardingStep> boarding_steps;
    public List<BoardingStep> boarding_steps_v2;
    @Ignore
    public List<BoardingStep> boarding_steps_v3;
    public List<PlusSubscription> plus_subscriptions;
    public Boolean is_password_set;
    public NotificationToken notification_token;
    public long current_epoch;
    /**
     * Read by showVotingCard and canVote, which both treat only the value 2 as voting allowed; an
     * unset value is 0.
     */
    public int educator_approval_voting_state;


    public boolean is_intercom_enabled;
    @Ignore
    public boolean is_email_verified;
    @Ignore
    public long date_joined;
    public Boolean iFollow;
    public Boolean followsMe;

    @Ignore
    public int month_views;
    @Ignore
    public int lifetime_views;
    @Ignore
    public int month_mins;
    @Ignore
    public int lifetime_mins;

    @Ignore
    public boolean is_verified_educator;
    public Boolean is_free_offline_promotion_credits_available;
    public Boolean has_accepted_tnc;
    public Boolean has_accepted_aggrement;
    public String jwt_token;
    public boolean is_profile_filled;
    public boolean is_debug_user;
    public Subscription subscription;
    public String date_of_birth;
    public int gender;

    public boolean readonly;

    /**
     * Wrapper flags such as is_educator start as false rather than null, so two fresh instances
     * match on them in equals; jwt_token and date_of_birth start empty, while uid, username, the
     * names and all lists stay null.
     */
    public PrivateUser() {
        is_phone_verified = false;
        is_educator = false;
        is_plus_educator = false;
        courses_count = 0;
        credits = 0;
        is_anonymous = false;

        current_epoch = 0;
        is_intercom_enabled = false;
        readonly = false;
        is_kyc_completed = false;
        is_email_verified = false;
        date_joined = 0;
        month_views = 0;
        lifetime_views = 0;
        month_mins = 0;
        lifetime_mins = 0;
        is_verified_educator = false;
        has_accepted_tnc = false;
        has_accepted_aggrement = false;
        jwt_token = "";
        is_profile_filled = false;
        is_debug_user = false;
        date_of_birth = "";
        gender = 0;
        is_full_story_user = false;
    }

    /**
     * Uses instanceof, so a null argument returns false and a subclass instance can compare equal;
     * each nullable field matches null only with null, otherwise its equals decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PrivateUser)) return false;

        PrivateUser user = (PrivateUser) obj;

        if (user_id != user.user_id) return false;
        if (is_following != user.is_following) return false;
        if (follows_count != user.follows_count) return false;
        if (followers_count != user.followers_count) return false;
        if (courses_count != user.courses_count) return false;
        if (credits != user.credits) return false;
        if (language != user.language) return false;
        if (educator_approval_voting_state != user.educator_approval_voting_state) return false;
        if (current_epoch != user.current_epoch) return false;
        if (is_intercom_enabled != user.is_intercom_enabled) return false;
        if (is_email_verified != user.is_email_verified) return false;
        if (date_joined != user.date_joined) return false;
        if (month_views != user.month_views) return false;
        if (lifetime_views != user.lifetime_views) return false;
        if (month_mins != user.month_mins) return false;
        if (lifetime_mins != user.lifetime_mins) return false;
        if (is_verified_educator != user.is_verified_educator) return false;
        if (is_full_story_user != user.is_full_story_user) return false;
        if (uid != null ? !uid.equals(user.uid) : user.uid != null) return false;
        if (username != null ? !username.equals(user.username) : user.username != null)
            return false;
        if (first_name != null ? !first_name.equals(user.first_name) : user.first_name != null)
            return false;
        if (last_name != null ? !last_name.equals(user.last_name) : user.last_name != null)
            return false;
        if (email != null ? !email.equals(user.email) : user.email != null) return false;
        if (phone != null ? !phone.equals(user.phone) : user.phone != null) return false;
        if (is_phone_verified != null ? !is_phone_verified.equals(user.is_phone_verified) : user.is_phone_verified != null)
            return false;
        if (is_educator != null ? !is_educator.equals(user.is_educator) : user.is_educator != null)
            return false;
        if (is_plus_educator != null ? !is_plus_educator.equals(user.is_plus_educator) : user.is_plus_educator != null)
            return false;
        if (avatar != null ? !avatar.equals(user.avatar) : user.avatar != null) return false;
        if (bio != null ? !bio.equals(user.bio) : user.bio != null) return false;
        if (is_password_set != null ? !is_password_set.equals(user.is_password_set) : user.is_password_set != null)
            return false;
        // List equality needs the same elements in the same order and delegates to each
        // BoardingStep's equals.
        if (boarding_steps != null ? !boarding_steps.equals(user.boarding_steps) : user.boarding_steps != null)
            return false;
        if (boarding_steps_v2 != null ? !boarding_steps_v2.equals(user.boarding_steps_v2) : user.boarding_steps_v2 != null)
            return false;
        if (boarding_steps_v3 != null ? !boarding_steps_v3.equals(user.boarding_steps_v3) : user.boarding_steps_v3 != null)
            return false;
        if (notification_token != null ? !notification_token.equals(user.notification_token) : user.notification_token != null)
            return false;
        if (subscription != null ? !subscription.equals(user.subscription) : user.subscription != null)
            return false;
        if (is_free_offline_promotion_credits_available != null ? !is_free_offline_promotion_credits_available.equals(user.is_free_offline_promotion_credits_available) : user.is_free_offline_promotion_credits_available != null)
            return false;
        if (has_accepted_tnc != null ? !has_accepted_tnc.equals(user.has_accepted_tnc) : user.has_accepted_tnc != null)
            return false;
        if (has_accepted_aggrement != null ? !has_accepted_aggrement.equals(user.has_accepted_aggrement) : user.has_accepted_aggrement != null)
            return false;
        if (followsMe != null ? !followsMe.equals(user.followsMe) : user.followsMe != null)
            return false;
        return iFollow != null ? iFollow.equals(user.iFollow) : user.iFollow == null;

    }

    /** Built from fields that equals compares, so equal users hash alike. */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(user_id, uid, username);
    }

    /**
     * Drops last_name only when it is null; an empty last_name still adds a space, so Ana with ""
     * gives "Ana ", and Ana with Lee gives "Ana Lee".
     */
    public String name() {
        return last_name == null ? first_name : first_name + " " + last_name;
    }

    /**
     * No separator is added before "user/", so any slash between base and path comes from the base
     * web URL.
     */
    public String getUrl() {
        return QuadatorModelManager.getInstance().getBaseWebUrl() + "user/" + username;
    }

    /**
     * Repeats getUrl's prefix rather than calling it, so a change to the profile path must be made
     * in both.
     */
    public String getFollowersUrl() {
        return QuadatorModelManager.getInstance().getBaseWebUrl() + "user/" + username + "/followers";
    }

    //UserVotingState.
    private static final int CAN_VOTE_NOT_VOTED      = 2;

    /**
     * Shown exactly when the user can vote and has not voted yet (state 2), as canVote says.
     */
    public boolean showVotingCard() {
        return educator_approval_voting_state == CAN_VOTE_NOT_VOTED;
    }

    /**
     * Same test as showVotingCard; any other state, including the default 0, gives false.
     */
    public boolean canVote() {
        return educator_approval_voting_state == CAN_VOTE_NOT_VOTED;
    }


    public boolean is_kyc_completed;

    public boolean isVerifiedEducator() {
        return is_verified_educator;
    }

    /**
     * Stays null until assigned and is not part of equals.
     */
    public ProfileKYCDetails kycDetails;

    /**
     * Unlike name, always joins both parts, so a null last_name prints as "Ana null".
     */
    @Override
    public String toString() {
        return first_name + " " + last_name;
    }

    /**
     * Set false by the constructor and, unlike is_kyc_completed, compared in equals.
     */
    public boolean is_full_story_user;

    /**
     * The null check runs first so a null Boolean returns false instead of being unboxed, which
     * would throw.
     */
    public boolean isFreeCreditNotGiven() {
        return is_free_offline_promotion_credits_available != null && is_free_offline_promotion_credits_available;
    }

    /**
     * Null until assigned and left out of equals and hashCode.
     */
    public ReferralInfo referral_info;
}
