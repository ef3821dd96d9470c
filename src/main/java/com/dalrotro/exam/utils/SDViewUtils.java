/*
 * Static helpers that switch a view between VISIBLE and GONE, test for VISIBLE, and turn dp or sp
 * values into whole pixels.
 */
package com.dalrotro.exam.utils;

import android.util.TypedValue;
import android.view.View;

import com.dalrotro.exam.MyApplication;

/**
 * View visibility shortcuts and unit conversions. Metrics come from the application context, so
 * they hold for the whole app rather than one activity.
 */
public class SDViewUtils {

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1dp at density 2.75
     * gives 2.75 + 0.5 = 3.25, which becomes 3 rather than 2.
     */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MyApplication.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Uses the same rounding as dp2px, but sp also scales with the user's font size setting.
     */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                MyApplication.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
