package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/**
 * Answers the page with the device info JSON given at registration. The game and user info handlers answer the same
 * way with theirs.
 */
public class DeviceInfoHandler implements JSBridgeHandler {
    private final String info;

    public DeviceInfoHandler(String info) {
        this.info = info;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        answer.onResult(info);
    }
}
