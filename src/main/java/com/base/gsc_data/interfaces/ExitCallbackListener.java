package com.base.gsc_data.interfaces;

<<<<<<< HEAD
/** Told when an anti-addiction notice ends the game. */
=======
>>>>>>> i6
public interface ExitCallbackListener {
    void onExit();
}
