package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/** Answers the page with the game info JSON given at registration. */
public class GameInfoHandler implements JSBridgeHandler {
    private final String info;

    public GameInfoHandler(String info) {
        this.info = info;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        answer.onResult(info);
    }
}
