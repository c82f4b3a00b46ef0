/*
 * Hosts an SDK web page. onCreate inflates the layout, registers the bridge handlers with this
 * activity as the confirm/cancel target, binds the bridge and loads the URL from the intent. Every
 * way out funnels into answer, whose answered flag lets only the first outcome reach onResult; so
 * a confirm followed by onDestroy still sends one answer. onCreate and onDestroy both call
 * BridgeHandlerController.unregisterHandlerAll around this screen's use of the handlers.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.R;
import com.calvalio.base.model.JSResModel;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.jsbridge.JSBridge;

import com.google.gson.Gson;

/**
 * A page of the SDK's (key_web_url) with the JS bridge. The page's confirm or cancel, or closing the screen
 * (a cancel), answers once: "cb_web" with bundle_web_value = JSResModel JSON, event "1" for confirm, "0" otherwise.
 */
public class WebContainerActivity extends Activity implements BridgeResultCallback {
    public static final String KEY_URL = "key_web_url";
    public static final String NATIVE_SCHEME = "bilibili://";

    public WebView webView;
    private View errorView;
    /**
     * Becomes true on the first answer and stays true for the life of the activity.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsc_activity_web_container);
        webView = (WebView) findViewById(R.id.web_gsc_web_view);
        errorView = findViewById(R.id.ll_gsc_web_load_error);
        findViewById(R.id.iv_gsc_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is a cancel with empty data.
                onCancel("");
            }
        });
        findViewById(R.id.iv_gsc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_gsc_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view shows again only if the main frame fails again on reload.
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in sub-resources such as images or scripts are ignored; only a failed
                // main page shows the error view.
                if (request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
            }
        });
        BridgeHandlerController.unregisterHandlerAll();
        // Passes this activity as the BridgeResultCallback, so its onConfirm and onCancel receive
        // the page's answer.
        BridgeHandlerController.registerGeneralHandler(this);
        BridgeHandlerController.registerNativeSchemeBridgeHandler(NATIVE_SCHEME);
        BusinessInfo info = new BusinessInfoImpl();
        BridgeHandlerController.registerBusinessHandler(info.getDeviceInfo(), info.getGameInfo(), info.getUserInfo());
        // A JavaScript interface added to a WebView becomes visible to the next page loaded, so
        // binding has to come before loadUrl.
        JSBridge.INSTANCE.bind(this, webView);
        webView.loadUrl(url());
    }

    /** The page to show. */
    protected String url() {
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    public void onConfirm(String data) {
        answer(true, data);
        // Answers before finishing, so the cancel that onDestroy sends is skipped by the flag.
        finish();
    }

    @Override
    public void onCancel(String data) {
        answer(false, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and cancels only on the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onCancel("");
        }
    }

    @Override
    protected void onDestroy() {
        // Sends a cancel only if nothing was answered yet; after a confirm or cancel, the flag
        // makes this call do nothing.
        answer(false, "");
        BridgeHandlerController.unregisterHandlerAll();
        webView.destroy();
        super.onDestroy();
    }

    private void answer(boolean confirmed, String data) {
        // For example, a confirm sets answered and calls onResult(true, data); the later onDestroy
        // call returns here.
        if (answered) return;
        answered = true;
        onResult(confirmed, data);
    }

    /** Hands the page's answer to whoever opened the screen. */
    protected void onResult(boolean confirmed, String data) {
        JSResModel model = new JSResModel();
        // Only the event is set on the model here: "1" for a confirm, "0" otherwise.
        model.event = confirmed ? "1" : "0";
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", new Gson().toJson(model));
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }
}
