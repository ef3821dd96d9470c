package com.dalrotro.exam.utils;

import java.util.Locale;

/**
 * The two halves of the player's "mm:ss" label, taken from a time in milliseconds.
 */
public class SDDateUtil {

    /**
     * Whole minutes, at least two digits (an hour and more reads as 60, 61, ...).
     */
    public static String getTotalMinutesFormat(int millis) {
        return String.format(Locale.US, "%02d", millis / 1000 / 60);
    }

    /**
     * Seconds within the current minute, two digits.
     */
    public static String getDuringSecondsFormat(int millis) {
        return String.format(Locale.US, "%02d", millis / 1000 % 60);
    }
}
