/*
 * Adapts the game-facing calls to SdkManager. init checks the four ids, stores them in UpDataModel
 * statics and then starts SdkManager; most later calls go straight to that singleton. Results come
 * back as strings through Callback: login parses a success as UserInfoModel JSON into a bundle,
 * pay passes the raw string on, and failures from both go through toError into a BSGameSdkError.
 * applicationAttach belongs in the application's onCreate, and init comes before the calls that
 * rely on the ids and host activity it sets.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.deploy.DeployManager;

import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.AnalyticsManager;

/**
 * The product API that the channel plug-in calls: it hands each call on to SdkManager and turns SdkManager's JSON
 * results into the listeners' bundles and errors.
 */
public class GSCPubCommon {
    /**
     * Reported to UpDataModel as sdk_ver during init.
     */
    public static final String SDK_VERSION = "5.4.2";
    private static final GSCPubCommon INSTANCE = new GSCPubCommon();

    public static GSCPubCommon getInstance() {
        return INSTANCE;
    }

    /**
     * Called from the application's onCreate: sets up the router before any service is looked up, and starts the
     * plug-in framework when its switch was kept on.
     */
    public static void applicationAttach(Application application) {
        Router.init(application);
        DeployManager.getInstance().attach(application);
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, final ExitCallbackListener exitListener) {
        // If any of the four is null or empty, the listener fails before UpDataModel is touched,
        // so values from an earlier init stay as they were.
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverId)
                || TextUtils.isEmpty(appKey)) {
            initListener.onFailed();
            return;
        }
        UpDataModel.setMerchant_id(merchantId);
        UpDataModel.setApp_id(appId);
        UpDataModel.setServer_id(serverId);
        UpDataModel.appKey = appKey;
        // The game id is the same appId, and channel and sdk type are fixed at "1".
        UpDataModel.setGame_id(appId);
        UpDataModel.setChannel_id("1");
        UpDataModel.setSdk_type("1");
        UpDataModel.setSdk_ver(SDK_VERSION);
        // Set before SdkManager.initialize, so it is already in place while that runs.
        CommonUtils.setHostActivity(activity);
        // Registered under "key_exit" on CallbackManager; this is a separate route from the
        // ExitListener that exit hands to SdkManager.
        CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                exitListener.onExit();
            }
        });
        // A RuntimeException from initialize clears SdkManager's initialized flag, so it is not
        // left marked as started, and the listener hears onFailed.
        try {
            SdkManager.getInstance().initialize(activity);
        } catch (RuntimeException e) {
            SdkManager.getInstance().initialized = false;
            initListener.onFailed();
            return;
        }
        // Reached only when initialize returned normally.
        initListener.onSuccess();
    }

    /** The listener hears a heartbeat answer that says the session is no longer valid. */
    public void setAccountListener(final AccountCallBackListener listener) {
        CallbackManager.getInstance().registerCallback(AnalyticsManager.KEY_ACCOUNT_INVALID, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                listener.onAccountInvalid();
            }
        });
    }

    public void login(final CallbackListener listener) {
        SdkManager.getInstance().registerLoginCallback(new Callback() {
            @Override
            public void onSuccess(String result) {
                // Only uid, username and access_token of the parsed user are passed on in the
                // bundle.
                UserInfoModel user = new Gson().fromJson(result, UserInfoModel.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", user.uid);
                bundle.putString("username", user.username);
                bundle.putString("access_token", user.access_token);
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailed(String result) {
                listener.onFailed(toError(result));
            }
        });
    }

    public void logout(CallbackListener listener) {
        SdkManager.getInstance().logout();
        // The listener hears success with an empty bundle as soon as SdkManager.logout returns.
        listener.onSuccess(new Bundle());
    }

    public void exit(final ExitCallbackListener listener) {
        SdkManager.getInstance().registerExitListener(new ExitListener() {
            @Override
            public void onExit() {
                listener.onExit();
            }
        });
    }

    public void createRole(String roleName, String roleId) {
        SdkManager.getInstance().createRole2(roleName, roleId);
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        SdkManager.getInstance().notifyRoleInfo(serverId, serverName, roleId, roleName);
    }

    public void startHeart(Activity activity) {
        SdkManager.getInstance().onActivityStart(activity);
    }

    public void stopHeart(Activity activity) {
        SdkManager.getInstance().stopSdkOnBackground(activity);
    }

    public void pay(long uid, String userName, String role, String serverId, int totalFee, int gameMoney,
                    final String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, final OrderCallbackListener listener) {
        OrderReqModel order = new OrderReqModel();
        // The numeric uid is sent as text, for example 12345 becomes "12345"; the other arguments
        // are copied one-to-one into the order.
        order.uid = String.valueOf(uid);
        order.username = userName;
        order.role = role;
        order.server_id = serverId;
        order.total_fee = totalFee;
        order.game_money = gameMoney;
        order.out_trade_no = outTradeNo;
        order.subject = subject;
        order.body = body;
        order.extension_info = extensionInfo;
        order.notify_url = notifyUrl;
        order.order_sign = orderSign;
        SdkManager.getInstance().startMinorAntiPay(order, new Callback() {
            @Override
            public void onSuccess(String result) {
                // outTradeNo is captured, so each result names the order it belongs to.
                listener.onSuccess(outTradeNo, result);
            }

            @Override
            public void onFailed(String result) {
                listener.onFailed(outTradeNo, toError(result));
            }
        });
    }

    public void appOnline(Activity activity) {
        SdkManager.getInstance().onForeground(activity);
    }

    public void appOffline(Activity activity) {
        SdkManager.getInstance().onBackground(activity);
    }

    public void appDestroy(Activity activity) {
        SdkManager.getInstance().stopSdk(activity);
    }

    /** A failure result is a CallBackModel JSON {code, message}; anything else is the message itself. */
    static BSGameSdkError toError(String result) {
        // For example, {"code":1001,"message":"m"} gives (1001, "m"), and a string code "1001"
        // also reads as 1001. {"message":"m"} gives (-1, "m"). A plain "timeout", or a null
        // result, cannot be parsed and becomes (-1, result).
        try {
            JSONObject json = new JSONObject(result);
            return new BSGameSdkError(json.optInt("code", -1), json.optString("message"));
        } catch (Exception e) {
            return new BSGameSdkError(-1, result);
        }
    }
}
