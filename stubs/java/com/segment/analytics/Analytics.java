// Stand-in for Segment analytics (a tracking service): nothing is sent; tracked events and
// identified users are recorded in order, where a caller can read them.
package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {
    static Analytics singleton;

    /** One tracked event or identify call. */
    public static final class Event {
        public final String name;
        public final ValueMap fields;

        Event(String name, ValueMap fields) {
            this.name = name;
            this.fields = fields;
        }
    }

    public final String writeKey;
    public final List<Event> tracked = Collections.synchronizedList(new ArrayList<>());
    public final List<Event> identified = Collections.synchronizedList(new ArrayList<>());

    Analytics(String writeKey) {
        this.writeKey = writeKey;
    }

    public static synchronized Analytics with(Context context) {
        if (singleton == null) singleton = new Analytics(null);
        return singleton;
    }

    public static synchronized void setSingletonInstance(Analytics analytics) {
        singleton = analytics;
    }

    public void track(String event, Properties properties) {
        tracked.add(new Event(event, properties == null ? new Properties() : properties));
    }

    public void identify(String userId, Traits traits, Object options) {
        identified.add(new Event(userId, traits == null ? new Traits() : traits));
    }

    /**
     * Records an identify with a null name and empty traits; Segment's own reset instead clears
     * the stored user id and traits and sends nothing.
     */
    public void reset() {
        identified.add(new Event(null, new Traits()));
    }

    public static class Builder {
        final String writeKey;

        public Builder(Context context, String writeKey) {
            this.writeKey = writeKey;
        }

        public Analytics build() {
            return new Analytics(writeKey);
        }
    }
}
