package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/** Answers the page with the user info JSON given at registration. */
public class UserInfoHandler implements JSBridgeHandler {
    private final String info;

    public UserInfoHandler(String info) {
        this.info = info;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        answer.onResult(info);
    }
}
