/*
 * Tracks the game's activities as static state. setHostActivity stores the host and, when it sees
 * a new application, registers a lifecycle tracker that records the last resumed activity.
 * getCurrentActivity prefers the tracked activity and falls back to the host, so callers get an
 * activity once a host is set.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The game's host activity, the application, and the activity in front (tracked once a host is set). */
public class CommonUtils {
    private static Activity hostActivity;
    private static Activity currentActivity;
    private static Application application;

    public static void setHostActivity(Activity activity) {
        hostActivity = activity;
        // Registering only for a new application keeps the trackers from stacking when the host is
        // set again; a different application also resets the tracked activity.
        if (activity != null && activity.getApplication() != application) {
            application = activity.getApplication();
            currentActivity = null;
            application.registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    public static Application getApplication() {
        return application;
    }

    /** The activity last resumed, else the host activity. */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity : hostActivity;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the tracked activity only when it is the one destroyed, so getCurrentActivity
            // falls back to the host.
            if (currentActivity == activity) currentActivity = null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
