package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/** Answers a page's call by name; the answer goes back to the page's callback. */
public interface JSBridgeHandler {
    interface Callback {
        void onResult(String result);
    }

    void handle(Context context, String data, Callback callback);
}
