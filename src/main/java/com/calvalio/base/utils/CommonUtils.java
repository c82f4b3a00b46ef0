package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;

/** The application and the game's current activity, for code that has no context of its own. */
public class CommonUtils {
    private static Application application;
    private static Activity hostActivity;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return hostActivity;
    }
}
