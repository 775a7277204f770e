/*
 * Resolves deep-link URIs to target activities for the deeplinkdispatch Parser interface. One
 * shared instance is built lazily, and load fills its registry before it is published. parseUri
 * then scans the registry in insertion order and returns the first matching entry, or null when
 * none matches.
 */
package com.quadator.android.util;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.quadator.android.screens.production.OHRedirectionActivity;
import com.quadator.android.screens.production.QuadatorReactActivity;

import java.util.LinkedList;
import java.util.List;

public final class DeepLinkLoader implements Parser {
    public static volatile DeepLinkLoader instance;
    /**
     * Filled by load before the instance is shared; parseUri only reads it.
     */
    public final List<DeepLinkEntry> registry = new LinkedList<>();

    /**
     * Each path is added with and without a trailing slash. Openhouse links go to
     * OHRedirectionActivity and every other path to QuadatorReactActivity. Braced segments such as
     * {communityUid} are placeholders in the pattern. A second load call appends duplicates behind
     * the first set, and parseUri still returns the first.
     */
    public final void load() {
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/inventory/new", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/inventory/new/", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/alerts-calendar", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/alerts-calendar/", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/alerts-list", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/educator/alerts-list/", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/community", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/community/", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        // Listed after the bare community paths, so the first-match scan checks those first.
        registry.add(new DeepLinkEntry("https://educator.learning.example/community/{communityUid}", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/community/{communityUid}/", DeepLinkEntry.Type.CLASS, QuadatorReactActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/openhouse/{openhouse_slug}/{uid}", DeepLinkEntry.Type.CLASS, OHRedirectionActivity.class, null));
        registry.add(new DeepLinkEntry("https://educator.learning.example/openhouse/{openhouse_slug}/{uid}/", DeepLinkEntry.Type.CLASS, OHRedirectionActivity.class, null));
    }

    @Override
    public DeepLinkEntry parseUri(String uri) {
        // Linear scan: cost grows with the number of entries, and order decides which entry wins
        // when several match.
        for (DeepLinkEntry entry : registry) {
            if (entry.matches(uri)) return entry;
        }
        return null;
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the second null check inside the lock stops two threads that both saw null from each
     * building a loader.
     */
    public static DeepLinkLoader getInstance() {
        if (instance == null) {
            synchronized (DeepLinkLoader.class) {
                if (instance == null) {
                    // Published only once its registry is full.
                    DeepLinkLoader loader = new DeepLinkLoader();
                    loader.load();
                    instance = loader;
                }
            }
        }
        return instance;
    }
}
