// Stand-in for Bugsnag (an error reporting service): nothing is sent; reports are recorded.
package com.bugsnag.android;

public enum Severity {
    ERROR,
    WARNING,
    INFO
}
