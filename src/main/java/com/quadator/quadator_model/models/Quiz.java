/*
 * Identified only by its uid; no other fields are declared.
 */
package com.quadator.quadator_model.models;

public class Quiz {
    public String uid;
}
