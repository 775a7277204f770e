// Stand-in for Bugsnag (an error reporting service): nothing is sent; reports are recorded.
package com.bugsnag.android;

public class Report {
    final Error error;

    Report(Throwable exception) {
        error = new Error(exception);
    }

    public Error getError() {
        return error;
    }
}
