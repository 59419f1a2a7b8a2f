/*
 * Creates one shared AppManager on the first getAppManager call and pushes each activity passed to
 * addActivity onto its stack.
 */
package com.zenlemex.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities the app has started, in start order.
 */
public class AppManager {
    private static AppManager instance;
    /**
     * Holds the activities in the order they were added.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
