package com.quadator.quadator_model.daggermodules;

/**
 * Reported when a response cache could not be opened.
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
