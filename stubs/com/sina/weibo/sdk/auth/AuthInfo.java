// Stand-in for the Weibo SDK (io.github.sinaweibosdk:core), whose registerApp loads an Android-only native
// library and logs in to Weibo's server, so it cannot run here. The app's registration.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
