package com.calvalio.floatball.api;

import android.app.Activity;

/** The floating ball (smallest version for SdkManager; the floating-ball issue owns it). */
public class FloatBallControl {
    private static final FloatBallControl INSTANCE = new FloatBallControl();

    public static FloatBallControl getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
    }

    public void detach(Activity activity) {
    }
}
