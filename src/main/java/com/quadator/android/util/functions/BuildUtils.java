/*
 * Compile-time boolean switches for logging, crash reporting, production server use, and whether
 * the access token or URL may be changed.
 */
package com.quadator.android.util.functions;

public class BuildUtils {

    public static final boolean ALLOW_CHANGING_ACCESS_TOKEN = false;
    public static final boolean ALLOW_CHANGING_URL = false;
    public static final boolean PRINT_LOGS = false;

    public static final boolean SEND_ERRORS_TO_CRASHLYTICS = true;
    public static final boolean SEND_LOGS_TO_CRASHLYTICS = true;

    public static final boolean USE_PRODUCTION_SERVER = true;

}
