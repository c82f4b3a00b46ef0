package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import org.json.JSONObject;

/** Shows the page's text ({"message": text}, or the plain text) as a toast. */
public class ToastBridgeHandler implements JSBridgeHandler {
    @Override
    public void handle(Context context, String data, Callback answer) {
        String text = data;
        try {
            text = new JSONObject(data).optString("message", data);
        } catch (Exception e) {
            // plain text
        }
        if (!TextUtils.isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        answer.onResult("1");
    }
}
