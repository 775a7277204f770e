/*
 * Holds the fields of a user profile and account form. preferences starts as an empty list, so
 * callers can add to it without a null check.
 */
package com.quadator.quadator_model.models;

import java.util.ArrayList;
import java.util.List;

public class GeneralUserFormData {
    public String first_name;
    public String last_name;
    public String bio;
    public String date_of_birth;
    public String username;
    public String email;
    public String password;
    public String new_password;
    public List<String> preferences = new ArrayList<>();
    public int language;
    public boolean accepted;

    public GeneralUserFormData() {
    }

    /**
     * Sets only accepted; the other fields keep Java defaults (null, 0, false), and preferences
     * keeps its empty list.
     */
    public GeneralUserFormData(boolean accepted) {
        this.accepted = accepted;
    }

    public int gender;
}
