/*
 * Starts the channel SDK and handles its exit flow, reporting results to the init and exit
 * listeners held by TorsaTo. init requests phone-state and storage permissions on Android 6.0 and
 * later. It then reads the merchant, app, server and app-key values from TorsaTo's custom params
 * into fields and starts the channel SDK. On success it reports to the init listener and registers
 * an account listener that logs the user out when the channel marks the login invalid. Both init
 * and exit pass the channel an exit callback that ends in exitSuccess.
 */
package com.torsato.channel.bilibili;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.calvalio.pub.GSCPubCommon;
import com.torsato.TorsaTo;
import com.torsato.base.ISdkBase;
import com.torsato.error.ErrorUtils;

/**
 * SDK功能
 */
public class Sdk implements ISdkBase {
    /**
     * Computed once, when Sdk is first loaded, which also happens when Lifecycle or Pay read it.
     * TorsaTo must be usable by then, and a later change of its ccn is not seen.
     */
    public static String TAG_PRE = "torsato." + TorsaTo.getInstance().getCcn() + ".";
    public String TAG = TAG_PRE + "sdk";

    public static final String SDK_VERSION = "5.4.2";
    private String merchantId;

    private String appId;

    private String serverId;

    private String appKey;
    /**
     * Returns true in every case; callExtendApi likewise ignores its arguments and returns false.
     */
    public boolean isChannelHasExitDialog(){ return true; }
    public boolean callExtendApi(Activity activity, int call_code) {
        return false;
    }
    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission requests exist only from API 23 (M); below that, permissions
                // are granted at install, so the call is skipped. The request is asynchronous and
                // does not hold up the rest of init.
                activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 996);
            }
            // 是否开启调试开关
            TorsaTo.getInstance().getCustomParams("channel_sdk_is_debug").equals("Yes");
            // All four values come from the TorsaTo custom params and are passed on to the channel
            // init unchecked.
            merchantId = TorsaTo.getInstance().getCustomParams("channel_merchant_id");
            appId = TorsaTo.getInstance().getCustomParams("channel_app_id");
            serverId = TorsaTo.getInstance().getCustomParams("channel_server_id");
            appKey = TorsaTo.getInstance().getCustomParams("channel_app_key");
            GSCPubCommon.getInstance().init(activity, merchantId, appId,serverId, appKey,
                    new InitCallbackListener() {
                @Override
                public void onSuccess() {

                    initSuccess();
                    // The account listener is registered only inside the success callback, so a
                    // failed init leaves no handler for invalid logins.
                    GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {

                        /**
                         * Account_invalid.
                         * <p>
                         * 登陆失效回调，返回此回调，游戏一律视为失效，无论玩家是否已经登陆，都必须使玩家立刻登出并执行重新登陆操作
                         */
                        @Override
                        public void onAccountInvalid() {
                            User.getInstance().logoutSuccess();
                        }

                    });
                }
                @Override
                public void onFailed() {
                    initFailed("bilibili初始化失败");
                }
            },  new ExitCallbackListener() {
                @Override
                public void onExit() {
                    exitSuccess();
                }
            });
        } catch (Exception e) {
            // Any exception here, such as a missing custom param, is logged and reported as a failed init.
            ErrorUtils.printExceptionInfo(e);
            initFailed(String.valueOf(e));
        }
    }

    /**
     * 退出，调用的是渠道退出接口
     */
    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
            // An exception from the channel exit is only logged. exitFailed is not called here, so
            // the exit listener receives nothing when this call throws.
            GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
                @Override
                public void onExit() {
                    exitSuccess();
                }
            });
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public String getChannelVersion() {
        Log.d(TAG, "B_SDK_VERSION:" + SDK_VERSION);
        return SDK_VERSION;
    }

    /**
     * These getters return the values init read from the custom params, and each stays null until
     * init has reached its assignment.
     */
    public String getMerchantId(){
        return merchantId;
    }

    public String getAppId(){
        return appId;
    }

    public String getServerId() {
        return serverId;
    }
    public String getAppKey(){
        return appKey;
    }

    /**
     * These helpers forward to the TorsaTo listeners and do nothing when no listener is set.
     */
    public void initSuccess() {
        Log.d(TAG, "initSuccess");
        if (TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onSuccess();
        }
    }

    public void initFailed(String error) {
        Log.e(TAG, "initFailed msg:" + error);
        if (TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onFailed(error);
        }
    }

    public void exitSuccess() {
        Log.d(TAG, "exitSuccess");
        if (TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onSuccess();
        }
    }

    public void exitFailed(String error) {
        Log.e(TAG, "exitFailed msg:" + error);
        if (TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onFailed(error);
        }
    }

    private Sdk() {
    }

    /**
     * volatile, so getInstance's double-checked locking publishes a fully constructed object to
     * other threads.
     */
    private static volatile Sdk instance = null;

    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (Sdk.class) {
                if (instance == null) {
                    instance = new Sdk();
                }
            }
        }
        return instance;
    }
}
