// Stand-in for Segment analytics (a tracking service): a map of event or user fields.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class ValueMap extends LinkedHashMap<String, Object> {
}
