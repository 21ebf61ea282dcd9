/*
 * Measures the time between two Calendars in milliseconds and converts that difference into whole
 * minutes or hours.
 */
package com.gardenor.easyvoyage.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Class util for calculate time lapsed between two date
 */
public class TimeUtil {

    private TimeUtil() {

    }

    /**
     * Negative when end is before begin.
     */
    public static long getDiffInMillis(Calendar begin, Calendar end) {
        long beginMillis = begin.getTimeInMillis();
        long endMillis = end.getTimeInMillis();
        return endMillis - beginMillis;
    }

    /**
     * Truncates toward zero: 150000 ms gives 2 and -90000 ms gives -1.
     */
    public static long getDiffInMinutes(long diffInMillis) {
        return TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
    }

    public static long getDiffInHours(long diffInMillis) {
        return TimeUnit.MILLISECONDS.toHours(diffInMillis);
    }
}
