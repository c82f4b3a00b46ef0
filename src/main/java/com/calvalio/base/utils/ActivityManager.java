package com.calvalio.base.utils;

import android.app.Activity;

/** The activity in front, as CommonUtils tracks it. */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return CommonUtils.getCurrentActivity();
    }

    /** Whether the activity in front is one whose class name holds this name. */
    public boolean isContantActivity(String activityName) {
        Activity activity = currentActivity();
        return activity != null && !activity.isFinishing() && activity.getClass().getName().contains(activityName);
    }
}
