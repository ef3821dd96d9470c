/*
 * Static shortcuts to app resources. Each call resolves through the application context from
 * MyApplication, so callers need no Context. Values therefore follow the application's
 * configuration and theme, not an activity's.
 */
package com.dalrotro.exam.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalrotro.exam.MyApplication;

/**
 * <pre>
 * desc : 资源文件操作类
 * </pre>
 */
public class ResourcesUtils {

    public static String getString(int resId){
        return MyApplication.getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId){
        return MyApplication.getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId){
        return MyApplication.getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int resId){
        return MyApplication.getContext().getResources().getColor(resId);
    }


    public static ColorStateList getColorStateList(int resId){
        return MyApplication.getContext().getResources().getColorStateList(resId);
    }


    /**
     * 获取dimens里的值
     * @param resId
     * @return
     */
    public static int getDimen(int resId){
        // Returns the dimension in whole pixels for the current screen density, rounded as
        // getDimensionPixelSize does.
        return MyApplication.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * With a null parent, the layout_* attributes on the inflated root are not applied.
     */
    public static View inflate(int resId){
        return View.inflate(MyApplication.getContext(), resId, null);
    }
}
