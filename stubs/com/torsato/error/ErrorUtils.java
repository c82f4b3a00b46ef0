/* Stand-in for the host game framework's error helper (com.torsato, not part of this project). */
package com.torsato.error;

import android.util.Log;

public class ErrorUtils {
    public static void printExceptionInfo(Exception e) {
        Log.e("torsato", "channel error", e);
    }
}
