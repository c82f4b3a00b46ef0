/*
 * Bridge handler that reports a page cancel to the container's BridgeResultCallback, when one was
 * given, and then answers the page "1".
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/** The page cancels: the container hears it (when it listens). */
public class CancelBridgeHandler implements JSBridgeHandler {
    private final BridgeResultCallback callback;

    public CancelBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        if (callback != null) callback.onCancel(data);
        // The page gets "1" whether or not a callback was set.
        answer.onResult("1");
    }
}
