/*
 * Stand-in for the Hmy cloud-game message SDK (see MessageSDK): receives the peer's messages.
 */
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

public interface MessageHandler {
    void onReceiveMessage(MessageInfo info);
}
