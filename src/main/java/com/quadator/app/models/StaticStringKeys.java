/*
 * Holds the shared string constant FROM_SPLASH for use as a key.
 */
package com.quadator.app.models;

public class StaticStringKeys {
    public static final String FROM_SPLASH = "from_splash";
}
