package com.mivovex.utils.ext;

/**
 * Time helpers.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** The current time in milliseconds since the epoch. */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
