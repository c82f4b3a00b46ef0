// Stand-in for the QQ open SDK (com.tencent.tauth), which no package registry serves. It does the
// SDK's work on this side: it starts the QQ app for a result with the request as extras, and turns
// the app's answer into IUiListener calls (RESULT_CANCELED: cancel; "error_code": error;
// else "response", a JSON object, as onComplete's value).
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.tauth.action.SHARE_TO_QZONE";
    public static final String ACTION_PUBLISH_TO_QZONE = "com.tencent.tauth.action.PUBLISH_TO_QZONE";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private final String authority;

    private Tencent(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    /**
     * This stub ignores the context argument and never uses it; the real SDK keeps the context and
     * uses it to reach the QQ app.
     */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, authority);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle extras = new Bundle();
        extras.putString("scope", scope);
        return start(activity, ACTION_LOGIN, extras, REQUEST_LOGIN, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, ACTION_SHARE_TO_QQ, params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, ACTION_SHARE_TO_QZONE, params, REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, ACTION_PUBLISH_TO_QZONE, params, REQUEST_QZONE_SHARE, listener);
    }

    private boolean start(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("app_id", appId);
        intent.putExtra("file_provider_authority", authority);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
            return false;
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE
                && requestCode != REQUEST_QZONE_SHARE)) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("error_message"), data.getStringExtra("error_detail")));
            return true;
        }
        String response = data.getStringExtra("response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }
}
