/*
 * Keeps only a uid string and no other post fields.
 */
package com.quadator.quadator_model.models;

public class Post {
    public String uid;
}
