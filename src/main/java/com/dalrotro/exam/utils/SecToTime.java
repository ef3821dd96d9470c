package com.dalrotro.exam.utils;

import java.util.Locale;

/**
 * Formats a length in seconds as a clock: "mm:ss", or "HH:mm:ss" from one hour up.
 */
public class SecToTime {

    public static String secToTime(int time) {
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
