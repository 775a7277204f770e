/*
 * Holds a KYC record's state code, pan and name with no logic.
 */
package com.quadator.quadator_model.models;

public class ProfileKYCDetails {

    public int state;
    public String pan;
    public String name;
}
