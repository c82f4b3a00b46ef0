package com.base.gsc_data.interfaces;

public interface ExitCallbackListener {
    void onExit();
}
