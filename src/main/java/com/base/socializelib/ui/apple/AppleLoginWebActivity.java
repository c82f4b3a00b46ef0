/*
 * Runs Sign in with Apple inside a WebView and reports the result to a listener. The static start
 * method stores the client id, redirect URI and listener, then launches the activity. onCreate
 * uses those values to build the authorize URL and load it. The WebViewClient reads each
 * navigation's fragment: it finishes with the code, or with a failure on cancel or an empty code.
 * Only one of the loading, error and web views is visible at a time, and a shared isError flag
 * keeps a failed page from being replaced by the web view.
 */
package com.base.socializelib.ui.apple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.CustomClickListener;
import com.base.socializelib.utils.ResourceUtil;
import com.base.socializelib.utils.ScreenUtils;
import com.base.socializelib.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 苹果登录WebActivity
 */
public class AppleLoginWebActivity extends Activity {

    public final String urlLeft = "https://appleid.apple.com/auth/authorize?client_id=";
    public final String urlCenter = "&redirect_uri=";
    public final String urlRight = "&response_type=code&response_mode=fragment";

    /**
     * These are passed to String.split, which treats its argument as a regex; none of these
     * characters has a regex meaning, so they split literally.
     */
    public final String FRAGMENT_MARK = "#";
    public final String PARAM_SEPARATOR = "&";
    public final String KEY_VALUE_SEPARATOR = "=";

    /**
     * Key and value in the returned fragment that mean the user cancelled.
     */
    public final String ERROR = "error";
    public final String USER_CANCELLED_AUTHORIZE = "user_cancelled_authorize";

    /**
     * These are static so start() can hand them to the new instance; onCreate and the callbacks
     * read them, so start() must run first, and a later start() overwrites them.
     */
    public static String client_id;//apple client id
    public static String redirect_uri;//apple redirect uri
    public static ILoginListener loginListener;


    /**
     * Bound in initView by looking up ids by resource name.
     */
    public WebView wv_socialize_apple_login;
    public ImageView iv_socialize_apple_close;
    public TextView tv_socialize_apple_title;
    public TextView tv_socialize_refresh_submit;
    public LinearLayout socialize_ll_load;//加载页
    public LinearLayout socialize_ll_error;//错误页


    /**
     * The zero transition resources launch the activity without an animation.
     */
    public static void start(Activity activity, String client_id, String redirect_uri, ILoginListener loginListener) {
        AppleLoginWebActivity.client_id = client_id;
        AppleLoginWebActivity.redirect_uri = redirect_uri;
        AppleLoginWebActivity.loginListener = loginListener;
        activity.startActivity(new Intent(activity, AppleLoginWebActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    public int initLayout() {
        return ResourceUtil.getLayoutId(this, "socialize_activity_apple_login");
    }

    /**
     * Must run after setContentView, or the lookups find no views.
     */
    public void initView() {
        wv_socialize_apple_login = findViewById(ResourceUtil.getId(this, "wv_socialize_apple_login"));
        iv_socialize_apple_close = findViewById(ResourceUtil.getId(this, "iv_socialize_apple_close"));
        tv_socialize_apple_title = findViewById(ResourceUtil.getId(this, "tv_socialize_apple_title"));
        tv_socialize_refresh_submit = findViewById(ResourceUtil.getId(this, "tv_socialize_refresh_submit"));
        socialize_ll_load = findViewById(ResourceUtil.getId(this, "socialize_ll_load"));
        socialize_ll_error = findViewById(ResourceUtil.getId(this, "socialize_ll_error"));
    }

    /**
     * Retry reloads the page, which fires onPageStarted and so clears the error state through
     * showLoading.
     */
    private void initData() {
        tv_socialize_refresh_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_socialize_apple_login.reload();
            }
        });
        iv_socialize_apple_close.setOnClickListener(clickListener);
        WebViewUtils.setWebSetting(wv_socialize_apple_login, this);
        wv_socialize_apple_login.setWebViewClient(new MWebViewClient());
        wv_socialize_apple_login.setWebChromeClient(new MWebChromeClient());
    }

    /**
     * response_mode=fragment makes the result arrive after "#" in the redirect, which is where
     * MWebViewClient looks for it.
     */
    private void initUrl(String client_id, String redirect_uri) {
        String url = urlLeft + client_id + urlCenter + redirect_uri + urlRight;
        wv_socialize_apple_login.loadUrl(url);
    }

    /**
     * Set by showError and cleared by showLoading; onPageFinished checks it so an error page stays
     * visible after loading ends.
     */
    public boolean isError = false;

    private void showError() {
        isError = true;
        socialize_ll_error.setVisibility(View.VISIBLE);
        socialize_ll_load.setVisibility(View.GONE);
        wv_socialize_apple_login.setVisibility(View.GONE);
    }

    private void showLoading() {
        try {
            isError = false;
            socialize_ll_error.setVisibility(View.GONE);
            socialize_ll_load.setVisibility(View.VISIBLE);
            wv_socialize_apple_login.setVisibility(View.GONE);
        } catch (Throwable e) {
        }
    }

    private void showWeb() {
        socialize_ll_error.setVisibility(View.GONE);
        socialize_ll_load.setVisibility(View.GONE);
        wv_socialize_apple_login.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: the layout before the views, the views before the listeners, and the
     * clients before the first load so its callbacks are caught.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initData();
        initUrl(client_id, redirect_uri);
        ScreenUtils.setStatus(this);
    }


    /**
     * The activity closes through the superclass first, then the listener gets the same failure as
     * the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
    }

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
            finish();
        }
    };


    /**
     * Watches navigation for the login result and switches the loading, error and web views as
     * pages start, finish or fail.
     */
    public class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
            Map<String, String> map = new HashMap<>();
            String[] urlParts = url.split(FRAGMENT_MARK);
            if (urlParts.length > 1) {
                String[] pairs = urlParts[1].split(PARAM_SEPARATOR);
                for (String value : pairs) {
                    String[] split = value.split(KEY_VALUE_SEPARATOR);
                    // A parameter without a value is stored as empty
                    map.put(split[0], split.length > 1 ? split[1] : "");
                }
                // A user cancel, or a "code" key with an empty value, reports failure. A non-empty
                // code reports success. Both close the activity without loading the redirect.
                if (map.containsKey(ERROR) && TextUtils.equals(USER_CANCELLED_AUTHORIZE, map.get(ERROR))) {
                    loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
                    AppleLoginWebActivity.this.finish();
                    return true;
                } else if (map.containsKey("code")) {
                    if (!TextUtils.isEmpty(map.get("code"))) {
                        loginListener.onAppLoginSuccess(map.get("code"));
                        AppleLoginWebActivity.this.finish();
                    } else {
                        loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
                        AppleLoginWebActivity.this.finish();
                    }
                    return true;
                }
            }

            // Any URL without a result is loaded in this same WebView, and returning true stops
            // the system from loading it again.
            mWebView.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        /**
         * Shows the web view only if no error was flagged since the page started.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isError) {
                showWeb();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, final WebResourceResponse errorResponse) {
            // getStatusCode needs API 23, so older devices never show the error page for HTTP
            // errors. Only 404 and 500 of the page itself switch to it; other codes, and errors of
            // its sub-resources (icons, images), leave the page visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                // A Handler made without arguments posts to the current thread's looper, so
                // showError runs on the UI thread about 100 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int statusCode = errorResponse.getStatusCode();
                        if (404 == statusCode || 500 == statusCode) {
                            showError();
                        }
                    }
                }, 100);

            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages whose certificate can't be verified are not loaded
            handler.cancel();
        }

        /**
         * Unlike HTTP errors, every error reported here switches to the error page, after the same
         * 100 ms delay.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * Only its title callback changes anything; the progress override just calls the superclass.
     */
    public class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty or null page title falls back to the library's Apple login string.
            tv_socialize_apple_title.setText(TextUtils.isEmpty(title) ? getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "socialize_string_apple_login")) : title);
        }
    }
}
