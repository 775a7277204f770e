// Stand-in for Bugsnag (an error reporting service): nothing is sent; reports are recorded.
package com.bugsnag.android;

public interface Callback {
    void beforeNotify(Report report);
}
