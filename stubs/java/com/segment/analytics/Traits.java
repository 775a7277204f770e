// Stand-in for Segment analytics (a tracking service): the fields of an identified user.
package com.segment.analytics;

public class Traits extends ValueMap {
    public Traits putName(String name) {
        put("name", name);
        return this;
    }

    public Traits putEmail(String email) {
        put("email", email);
        return this;
    }

    public Traits putUsername(String username) {
        put("username", username);
        return this;
    }
}
