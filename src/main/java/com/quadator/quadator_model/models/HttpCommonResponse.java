/*
 * Holds a single message string and nothing else.
 */
package com.quadator.quadator_model.models;

public class HttpCommonResponse {
    public String message;
}
