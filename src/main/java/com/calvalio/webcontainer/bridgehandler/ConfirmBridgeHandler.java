/*
 * Bridge handler that reports a page confirm to the container's BridgeResultCallback, when one was
 * given, and then answers the page "1".
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/** The page confirms: the container hears it (when it listens). */
public class ConfirmBridgeHandler implements JSBridgeHandler {
    private final BridgeResultCallback callback;

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        if (callback != null) callback.onConfirm(data);
        // The page gets "1" whether or not a callback was set.
        answer.onResult("1");
    }
}
