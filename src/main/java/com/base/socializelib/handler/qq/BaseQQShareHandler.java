/*
 * Base for QQ share handlers. It resolves an app id from the platform config, creates one Tencent
 * instance and runs share or push requests on the main thread. init reads mAppId, which
 * checkConfig fills, so checkConfig has to run first for the instance to get the configured id.
 * Before handing off to the abstract onShare or onPushShare, each request checks that
 * com.tencent.mobileqq is installed at the minimum version. SDK results come back through the
 * shared mUiListener, which forwards them to getShareListener() with the fixed codes 200, 202 and
 * 201.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.utils.ResourceUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public abstract class BaseQQShareHandler extends BaseShareHandler {

    public String mAppId;
    /**
     * mTencent stays null if createInstance throws, because the exception is swallowed.
     */
    public Tencent mTencent;

    public BaseQQShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public void init() {
        try {
            // Only the first successful call creates the instance. Later calls keep it even if
            // mAppId has changed since.
            if (mTencent == null) {
                Context applicationContext = getContext().getApplicationContext();
                // The file provider authority is the app's package name plus ".fileprovider".
                mTencent = Tencent.createInstance(mAppId, applicationContext, getContext().getPackageName() + ".fileprovider");
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void checkConfig() {
        // A non-empty id is kept, and the config is not read again.
        if (!TextUtils.isEmpty(mAppId)) {
            return;
        }
        Map<String, String> config = getAppConfig();
        // A null or empty map leaves mAppId unchanged. A map without "app_id" sets it to null.
        if (null != config && !config.isEmpty()) {
            mAppId = config.get("app_id");
        }
    }

    private Map<String, String> getAppConfig() {
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("QQ");
    }

    public void doShareToQQ(final Activity activity, final Bundle bundle) {
        // The check, the toast and the SDK call all run inside doOnMainThread. A null activity
        // gives failure "share Failure" with no toast.
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != activity) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        String message = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, message);
                        }
                    } else {
                        onShare(activity, mTencent, bundle, mUiListener);
                    }
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    /**
     * Same flow as doShareToQQ, except that it ends in onPushShare.
     */
    public void doPushToQQ(final Activity activity, final Bundle bundle) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != activity) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        String message = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, message);
                        }
                    } else {
                        onPushShare(activity, mTencent, bundle, mUiListener);
                    }
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    // Mobile QQ must be installed with version 4.1 or newer
    private boolean isMobileQQSupportShare(Context context) {
        // Examples: versionName "8.9.3" compares above "4.1" and is supported, while "4.0.9" gives
        // -1 and is not. If the package is missing, NameNotFoundException makes the result false.
        // A null versionName compares as -1, so it is also false.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        String packageVersion = null;
        String minSupportVersion = "4.1";
        try {
            pi = pm.getPackageInfo("com.tencent.mobileqq", 0);
            packageVersion = pi.versionName;
            int result = compareVersion(packageVersion, minSupportVersion);
            return result < 0 ? false : true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns negative, zero or positive. A null version ranks below any non-null one, and two
     * nulls are equal.
     */
    private int compareVersion(String v1, String v2) {
        if (v1 == null && v2 == null) {
            return 0;
        } else if (v1 != null && v2 == null) {
            return 1;
        } else if (v1 == null && v2 != null) {
            return -1;
        }

        // The split uses an escaped dot, because split takes a regex.
        String[] v1Array = v1.split("\\.");
        String[] v2Array = v2.split("\\.");
        int index = 0;

        try {
            // Each common part is compared as an integer, so "4.10" ranks above "4.9".
            for (; index < v1Array.length && index < v2Array.length; index++) {
                int part1 = Integer.parseInt(v1Array[index]);
                int part2 = Integer.parseInt(v2Array[index]);
                if (part1 < part2) {
                    return -1;
                }
                if (part1 > part2) {
                    return 1;
                }
            }
            // equal common prefix: the version with more parts is newer
            if (v1Array.length > index) {
                return 1;
            } else if (v2Array.length > index) {
                return -1;
            }
            return 0;
        } catch (NumberFormatException e) {
            // If any part is not numeric, the whole strings are compared as text instead. For
            // example, "4.1beta" vs "4.1" is positive, so it counts as supported.
            return v1.compareTo(v2);
        }
    }

    /**
     * Subclasses do the real SDK call with the instance and mUiListener they are given.
     */
    public abstract void onShare(Activity activity, Tencent tencent, Bundle bundle, IUiListener listener);

    public abstract void onPushShare(Activity activity, Tencent tencent, Bundle bundle, IUiListener listener);

    /**
     * A single final listener is shared by every request. It looks up getShareListener() at each
     * callback, so the current listener receives the result.
     */
    public final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (getShareListener() != null) {
                getShareListener().onSuccess(getMedia(), 200);
            }
        }

        @Override
        public void onError(UiError e) {
            if (getShareListener() != null) {
                // Only the UiError's message is forwarded, under the fixed code 202.
                getShareListener().onFailure(getMedia(), 202, e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (getShareListener() != null) {
                getShareListener().onCancel(getMedia(), 201);
            }
        }

        // Warnings are ignored and never reach the share listener.
        @Override
        public void onWarning(int code) {
        }
    };
}
