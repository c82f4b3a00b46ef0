/*
 * Stand-in for the Hmy cloud-game message SDK, which cannot be had here: it says whether the app runs in that cloud
 * and carries messages to and from the loopback peer standin.CloudGamePeer.
 */
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

import standin.CloudGamePeer;

public class MessageSDK {
    public static MessageSDK getInstance(String packageName, String accessKeyId) {
        return CloudGamePeer.noInstance ? null : new MessageSDK();
    }

    public boolean isRunningCloud() {
        return CloudGamePeer.isRunning(CloudGamePeer.HMY);
    }

    public void sendMessage(String payload, SendListener listener) {
        String mid = CloudGamePeer.receive(payload);
        if (listener != null) {
            listener.sendResult(true, mid);
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        CloudGamePeer.attach(handler == null ? null
                : (mid, payload) -> handler.onReceiveMessage(new MessageInfo(mid, payload)));
    }

    public void disConnect() {
        CloudGamePeer.attach(null);
    }
}
