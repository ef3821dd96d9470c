package com.dalrotro.exam.utils;

import android.os.Handler;
import android.os.Looper;

public class AppUtils {

    /**
     * Runs at once when already on the main thread, otherwise posts to it (views and toasts need it).
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
