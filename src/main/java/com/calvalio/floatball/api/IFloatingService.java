package com.calvalio.floatball.api;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/** The floating ball (smallest version for SdkManager and the share picker; the floating-ball issue owns it). */
public interface IFloatingService extends IProvider {
    void getConfig(Activity activity);

    /** Shows or hides the ball. */
    void switchBallVisibility(boolean visible, boolean animate);
}
