/* Interim (issue 6): smallest version of src/main/java/com/calvalio/floatball/openlive/LiveUtils.java (issue 11). */
package com.calvalio.floatball.openlive;

import android.app.Activity;

public class LiveUtils {
    public static boolean startLiveFragmentOrFailure(Activity activity) {
        return false;
    }

    public static boolean checkLiveSwitch() {
        return false;
    }
}
