/*
 * Writes debug lines to logcat under the single GSCSdk tag.
 */
package com.base.commonlib.logger;

import android.util.Log;

public class Logger {
    public static final String TAG = "GSCSdk";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
