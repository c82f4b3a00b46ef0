package com.base.socializelib.utils;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within half a second. */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL && lastClick != 0) {
            return;
        }
        lastClick = now;
        onCustomClick(view);
    }

    public abstract void onCustomClick(View view);
}
