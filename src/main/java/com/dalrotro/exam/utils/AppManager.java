package com.dalrotro.exam.utils;

import android.app.Activity;

import java.util.Stack;

import javax.inject.Inject;

/**
 * Keeps every open screen so logout and token errors can close them all. The stack is static
 * because AppManager_Factory hands each activity its own AppManager.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();

    @Inject
    public AppManager() {
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
