package com.calvalio.floatball;

import com.calvalio.floatball.api.FloatBallControl;

/** Whether the floating ball is on screen; hides and shows the attached ball. */
public class FloatingManager {

    public static boolean isBallShow() {
        return FloatBallControl.getInstance().isShowing();
    }

    public static void setBallShow(boolean show) {
        FloatBallControl.getInstance().setShowing(show);
    }
}
