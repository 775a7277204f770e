// Stand-in for Bugsnag (an error reporting service): nothing is sent; reports are recorded.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Bugsnag {
    public static final List<Report> notified = Collections.synchronizedList(new ArrayList<>());

    /** A handled error; the callback may change the report before it is recorded. */
    public static void notify(Throwable exception, Callback callback) {
        Report report = new Report(exception);
        if (callback != null) callback.beforeNotify(report);
        notified.add(report);
    }
}
