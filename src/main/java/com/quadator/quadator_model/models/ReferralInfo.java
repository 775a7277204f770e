/*
 * Holds a referral code and its link as plain strings.
 */
package com.quadator.quadator_model.models;

public class ReferralInfo {

    public String code;
    public String link;
}
