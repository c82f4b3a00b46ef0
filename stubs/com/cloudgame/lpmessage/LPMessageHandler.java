/*
 * Stand-in for the Wey cloud-game message SDK (see LPMessageSDK): receives the peer's messages.
 */
package com.cloudgame.lpmessage;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo info);
}
