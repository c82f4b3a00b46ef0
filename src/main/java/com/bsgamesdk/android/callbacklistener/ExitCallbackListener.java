/*
 * Single callback with no arguments, onExit, for the exit flow.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
