package com.calvalio.floatball.api;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/** The floating ball's config (smallest version for SdkManager; the floating-ball issue owns it). */
public interface IFloatingService extends IProvider {
    void getConfig(Activity activity);
}
