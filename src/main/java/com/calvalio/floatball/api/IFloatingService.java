package com.calvalio.floatball.api;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/** The floating ball's service: its config from the server, and its visibility. */
public interface IFloatingService extends IProvider {
    void getConfig(Activity activity);

    /** Shows or hides the ball. */
    void switchBallVisibility(boolean visible, boolean animate);
}
