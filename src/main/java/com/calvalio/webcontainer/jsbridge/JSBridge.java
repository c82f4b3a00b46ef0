package com.calvalio.webcontainer.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calvalio.webcontainer.BridgeHandlerController;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers a page may call. A bound page calls BiliJsObject.callNative(name, data, callbackId); the handler's
 * answer comes back through the page's functionInJs(callbackId, result).
 */
public final class JSBridge {
    public static final JSBridge INSTANCE = new JSBridge();

    private final Map<String, JSBridgeHandler> handlers = new ConcurrentHashMap<>();

    private JSBridge() {
    }

    public void registerHandler(Map<String, JSBridgeHandler> map) {
        handlers.putAll(map);
    }

    public void registerHandler(String name, JSBridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void unregisterHandlerAll() {
        handlers.clear();
    }

    /** Lets the page in webView call the handlers; they run on the main thread with context. */
    public void bind(final Context context, final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callNative(final String name, final String data, final String callbackId) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(context, webView, name, data, callbackId);
                    }
                });
            }
        }, BridgeHandlerController.FormerJavascriptInterfaceName);
    }

    /** Runs the named handler; false when there is none. */
    public boolean dispatch(Context context, final WebView webView, String name, String data, final String callbackId) {
        JSBridgeHandler handler = name == null ? null : handlers.get(name);
        if (handler == null) return false;
        handler.handle(context, data, new JSBridgeHandler.Callback() {
            @Override
            public void onResult(String result) {
                if (webView == null || callbackId == null) return;
                webView.evaluateJavascript(BridgeHandlerController.FUNCTION_IN_JS + "(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(result == null ? "" : result) + ")", null);
            }
        });
        return true;
    }
}
