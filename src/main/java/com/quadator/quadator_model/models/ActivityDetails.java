/*
 * Holds two flags, is_active and has_active_agreement, both false by default.
 */
package com.quadator.quadator_model.models;

public class ActivityDetails {
    public boolean is_active;

    public boolean has_active_agreement;
}
