// Stand-in for Bugsnag (an error reporting service): nothing is sent; reports are recorded.
package com.bugsnag.android;

public class Error {
    final Throwable exception;
    Severity severity = Severity.WARNING;

    Error(Throwable exception) {
        this.exception = exception;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }
}
