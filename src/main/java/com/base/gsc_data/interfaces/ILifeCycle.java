package com.base.gsc_data.interfaces;

import android.app.Activity;

/** The game's states that the heartbeat follows. */
public interface ILifeCycle {
    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void appDestroy(Activity activity);

    void stop(Activity activity);
}
