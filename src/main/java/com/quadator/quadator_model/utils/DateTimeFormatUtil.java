package com.quadator.quadator_model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeFormatUtil {
    /**
     * Epoch milliseconds of an ISO 8601 time with milliseconds and a zone, such as
     * "2026-12-17T10:00:00.000Z" or "2026-12-17T15:30:00.000+05:30".
     */
    public static long getTimestampFromMillisecondISODate(String isoDate) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(isoDate).getTime();
    }
}
