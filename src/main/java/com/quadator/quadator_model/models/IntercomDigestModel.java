/*
 * Holds one digest string and nothing else.
 */
package com.quadator.quadator_model.models;

public class IntercomDigestModel {
    public String digest;
}
