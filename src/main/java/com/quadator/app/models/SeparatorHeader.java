/*
 * Plain data for a header row: text, nesting level and two display flags.
 */
package com.quadator.app.models;

public class SeparatorHeader {
    public boolean isBlockedHeader = false;
    public boolean isDividerVisible = false;
    public int level = 0;
    public String text;
}
