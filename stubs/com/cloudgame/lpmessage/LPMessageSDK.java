/*
 * Stand-in for the Wey cloud-game message SDK, which cannot be had here: it says whether the app runs in that cloud
 * and carries messages to and from the loopback peer standin.CloudGamePeer.
 */
package com.cloudgame.lpmessage;

import android.content.Context;

import standin.CloudGamePeer;

public class LPMessageSDK {
    public static LPMessageSDK getInstance(Context context, String packageName) {
        return CloudGamePeer.noInstance ? null : new LPMessageSDK();
    }

    public boolean lpIsRunningCloud() {
        return CloudGamePeer.isRunning(CloudGamePeer.WEY);
    }

    public void lpSendMessage(String payload, LPSendListener listener) {
        String mid = CloudGamePeer.receive(payload);
        if (listener != null) {
            listener.onResult(true, mid);
        }
    }

    public void lpSetMessageHandler(LPMessageHandler handler) {
        CloudGamePeer.attach(handler == null ? null
                : (mid, payload) -> handler.onReceiveMessage(new LPMessageInfo(mid, payload)));
    }

    public void lpDisconnect() {
        CloudGamePeer.attach(null);
    }
}
