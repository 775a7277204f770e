/*
 * Null-or-empty check for strings; a whitespace-only string counts as non-empty.
 */
package com.quadator.android.util.functions;

public class StringUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
