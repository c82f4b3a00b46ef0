/*
 * Callback that GSCPubCommon.exit hands to SdkManager to reach the game's exit listener.
 */
package com.calvalio.pub;

public interface ExitListener {
    void onExit();
}
