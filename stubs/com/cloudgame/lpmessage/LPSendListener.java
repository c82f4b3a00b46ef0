/*
 * Stand-in for the Wey cloud-game message SDK (see LPMessageSDK): the result of one send.
 */
package com.cloudgame.lpmessage;

public interface LPSendListener {
    void onResult(boolean sendResult, String mid);
}
