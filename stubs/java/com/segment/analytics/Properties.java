// Stand-in for Segment analytics (a tracking service): the fields of a tracked event.
package com.segment.analytics;

public class Properties extends ValueMap {
}
