package com.calvalio.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/** Opens a link of the page in the app that handles it, when the link is of the scheme given. */
public class NativeSchemeBridgeHandler implements JSBridgeHandler {
    private final String scheme;

    public NativeSchemeBridgeHandler(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public void handle(Context context, String data, Callback answer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data == null ? "" : data));
        boolean open = scheme != null && data != null && data.startsWith(scheme)
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        if (open) {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        answer.onResult(open ? "1" : "0");
    }
}
