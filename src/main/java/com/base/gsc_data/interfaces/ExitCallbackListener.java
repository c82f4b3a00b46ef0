package com.base.gsc_data.interfaces;

/** Told when an anti-addiction notice ends the game. */
public interface ExitCallbackListener {
    void onExit();
}
