/*
 * Shortens a long to at most three significant digits followed by a metric suffix. Negative values
 * get a leading minus, and values below 1000 are printed as they are.
 */
package com.quadator.quadator_model.utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class NumberUtil {
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest threshold not above the value, so 999_999 uses 1000 and
        // "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Example: 1500 with divideBy 1000 gives truncated 15, which has a nonzero tenth and is
        // below 100, so the result is "1.5k". 12345 gives 123, so the decimal is dropped and the
        // result is "12k". 1_000_000 gives 10, whose tenth is zero, so the result is "1M".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return (hasDecimal ? String.valueOf(truncated / 10d) : String.valueOf(truncated / 10)) + suffix;
    }
}
