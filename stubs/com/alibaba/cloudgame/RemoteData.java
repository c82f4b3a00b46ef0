/*
 * Stand-in for the Aly cloud-game SDK's RemoteData channel, which cannot be had here: it says whether the app runs in
 * that cloud and carries bytes to and from the loopback peer standin.CloudGamePeer.
 */
package com.alibaba.cloudgame;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import standin.CloudGamePeer;

public class RemoteData {
    public interface RemoteDataListener {
        void onRemoteData(byte[] data);
    }

    public RemoteData(Context context) {
    }

    public boolean isAliCloudGameEnv() {
        return CloudGamePeer.isRunning(CloudGamePeer.ALY);
    }

    public void setRemoteDataListener(RemoteDataListener listener) {
        CloudGamePeer.attach(listener == null ? null
                : (mid, payload) -> listener.onRemoteData(payload.getBytes(StandardCharsets.UTF_8)));
    }

    public void sendRemoteData(byte[] data) {
        CloudGamePeer.receive(new String(data, StandardCharsets.UTF_8));
    }
}
