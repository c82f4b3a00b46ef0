/*
 * Runs QQ login through the Tencent SDK and turns its answer into calls on the login listener. The
 * constructor stores the app id and calls init, which creates the Tencent instance from the
 * application context. login(media, listener) runs the base login and then starts mTencent.login
 * with scope "all" inside doOnMainThread. The SDK result must be fed back through
 * onActivityResult, which hands it to Tencent.onActivityResultData with mUiListener. mUiListener
 * then calls onQQLoginSuccess with openid and access token, or onFailure with a resource string or
 * the SDK's error message.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录处理器
 */
public class QQLoginHandler extends BaseLoginHandler {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until init succeeds, and stays null if createInstance throws; login then reports
     * login_failed instead of calling the SDK.
     */
    public Tencent mTencent;
    public String mAppId;

    /**
     * Field initializers, including mUiListener, run before this body, so the listener exists by
     * the time init runs and any login starts.
     */
    public QQLoginHandler(Activity context, String qqAppId) {
        super(context, qqAppId);
        mAppId = qqAppId;
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3182,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from createInstance is swallowed here, leaving mTencent null with no
        // callback.
        try {
            // The null check means repeated init calls keep the first instance.
            if (mTencent == null) {
                Context context = getActivity().getApplicationContext();
                mTencent = Tencent.createInstance(mAppId, context);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void login(String media, ILoginListener listener) {
        if (PatchProxy.proxy(new Object[]{media, listener}, this, changeQuickRedirect, false,
                3183, new Class[]{String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base login is given the listener first; every callback below reports through
        // getLoginListener.
        super.login(media, listener);
        login(getActivity());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect,
                false, 3184, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // No request code is filtered here, unlike the share handlers: every result is passed to
        // the SDK with mUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }

    /**
     * QQ登录
     */
    public void login(final Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3185,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // mTencent is checked when the Runnable runs, not when login is called.
        doOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3198,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (mTencent != null) {
                    // The "all" scope string and mUiListener are passed straight to the SDK, which
                    // reports to mUiListener's callbacks.
                    mTencent.login(context, "all", mUiListener);
                } else {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(),
                                getActivity().getString(ResourceUtil.getStringId(getActivity(),
                                        "login_failed")));
                    }
                }
            }
        });
    }

    /**
     * 监听回调
     */
    public final IUiListener mUiListener = new IUiListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3196,
                    new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no login listener set, the response is ignored entirely.
            if (getLoginListener() != null) {
                try {
                    // A null or non-JSONObject response, or a missing access_token or openid key,
                    // throws inside this try and ends in the login_failed failure below.
                    JSONObject jsonResponse = (JSONObject) response;
                    // An empty JSON object is reported with the login_sdk_not_install string
                    // rather than login_failed.
                    if (jsonResponse != null && jsonResponse.length() == 0) {
                        getLoginListener().onFailure(getMedia(),
                                getActivity().getString(ResourceUtil.getStringId(getActivity(),
                                        "login_sdk_not_install")));
                        return;
                    }

                    String accessToken = jsonResponse.getString("access_token");
                    String openId = jsonResponse.getString("openid");
                    // Success is reported only when both values are non-empty. Otherwise the
                    // attempt fails with login_failed.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                        getLoginListener().onQQLoginSuccess(openId, accessToken);
                        return;
                    }
                } catch (Exception e) {

                }
                // Reached after any exception or an empty token or openid; the two early returns
                // above skip it.
                getLoginListener().onFailure(getMedia(), getActivity().getString(
                        ResourceUtil.getStringId(getActivity(), "login_failed")));
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 3197,
                    new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getLoginListener() != null) {
                // The SDK's own error message is passed through as the failure text.
                getLoginListener().onFailure(getMedia(), uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3195,
                    new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // A cancel is reported as the same login_failed failure, so listeners cannot tell it
            // apart from a failed login.
            if (getLoginListener() != null) {
                getLoginListener().onFailure(getMedia(), getActivity().getString(
                        ResourceUtil.getStringId(getActivity(), "login_failed")));
            }
        }

        // Warning codes are ignored and produce no callback.
        @Override
        public void onWarning(int retCode) {

        }
    };

    /**
     * Used as the media name in every failure callback of this class.
     */
    @Override
    public String getMedia() {
        return "QQ";
    }
}
