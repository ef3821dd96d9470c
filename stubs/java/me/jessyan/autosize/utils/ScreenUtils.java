// Stand-in for AndroidAutoSize (ScreenUtils): the status bar height in pixels, read from the system's dimension.
package me.jessyan.autosize.utils;

import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
