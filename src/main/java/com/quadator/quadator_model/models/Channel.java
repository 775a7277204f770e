/*
 * Keeps only a uid string; no other channel data is declared.
 */
package com.quadator.quadator_model.models;

public class Channel {
    public String uid;
}
