/*
 * Maps a JSON object keyed "0" to "4" onto five link fields through Gson's SerializedName, with
 * helpers to test and blank them.
 */
package com.quadator.quadator_model.models;

import com.google.gson.annotations.SerializedName;

public class ProfileLinks {

    @SerializedName("1")
    public String facebook;

    @SerializedName("2")
    public String twitter;

    @SerializedName("3")
    public String youtube;

    @SerializedName("4")
    public String linkedin;

    @SerializedName("0")
    public String website;

    public boolean isEmpty(){
        return isNullOrEmpty(facebook) && isNullOrEmpty(youtube) && isNullOrEmpty(linkedin)
                && isNullOrEmpty(website) && isNullOrEmpty(twitter);
    }

    /**
     * Sets fields to empty strings, not null, so isEmpty is true afterwards and Gson, which skips
     * nulls by default, still writes the keys.
     */
    public void clear(){
        facebook = "";
        youtube = "";
        linkedin = "";
        website = "";
        twitter = "";
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
