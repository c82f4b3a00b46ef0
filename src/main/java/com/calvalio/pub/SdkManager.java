/*
 * Acts as the public SDK entry point the host game calls. It is a lazily created singleton: the
 * first initialize call stores the application context and the host activity, then runs identity,
 * config, sharing, tracking, patching, country list and cashier setup in a fixed order. Login,
 * exit, pay, agreement, captcha and account-protect flows each register a keyed callback with
 * CallbackManager, then open a screen through Router, and turn the Bundle that comes back into
 * onSuccess or onFailed on the caller's callback. Other methods read the current user from
 * UserDbManager, or call services found by route path. State is shared through static UpDataModel
 * fields and the context and hostActivity fields, so methods that use those fields need initialize
 * to have run first.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.buvid.BiliIds;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.udid.Udids;
import com.base.gsc_data.interfaces.ExitCallbackListener;
import com.base.gsc_data.model.DataParamsModel;
import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.config.ViewConfig;
import com.base.router.launcher.Router;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.ISocializeData;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.CdnConfig;
import com.calvalio.base.LoginLauncher;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.interfaces.StatusCallback;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IBiliAppFriendsAuthService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.IFreeService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AESUtil;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.floatball.api.FloatBallControl;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.openlive.LiveUtils;
import com.calvalio.pub.accoutmove.AccountMove;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.SharePresenter;
import com.dorrelix.net.ShareResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStateTracker;
import unnamed.GSCloudStorage;
import unnamed.HostEnvironment;

/**
 * Description: SDK入口
 *
 */

public class SdkManager {

    /**
     * Application context set by initialize and null before it. initBiliIds, initUdids,
     * initCashierH5, initJigsaw, startExitMonitor, logout and the login callback all pass it on.
     */
    public Context context;

    /**
     * Volatile so that a thread reading it without the lock in getInstance sees a fully
     * constructed object.
     */
    public volatile static SdkManager instance;
    /**
     * Guards initialize so its setup steps run at most once per process.
     */
    public volatile boolean initialized = false;
    /**
     * Activity passed to initialize. initCobbler and fetchFloatingConfig return early while it is
     * null; initVersionReport and startLive hand it on. Only initialize assigns it, so stopSdk
     * does not clear it.
     */
    public Activity hostActivity;

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists, and
     * the inner check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity
     */
    public void initialize(Activity activity) {
        if (initialized) {
            return;
        }
        // The flag is set before any step runs, so later calls return at once even if a step below
        // throws partway through.
        initialized = true;
        // The long-lived context is the application context; the activity is kept separately in
        // hostActivity for the calls that need an Activity.
        context = activity.getApplicationContext();
        hostActivity = activity;

        // The two id libraries are set up before initTrack and initJigsaw, which pass
        // UpDataModel.curBuvid() and udid() along.
        initBiliIds();
        initUdids();
        // Only starts the config fetch. Its success handler re-runs initCobbler, sets the deploy
        // flag and starts OAID plus activation, possibly after initialize has returned.
        initConfig();
        // Only the activity is read from these arguments; the merchant, app, server and key values
        // are passed but do not affect the share hook installed.
        initSocialize(true, activity,
                UpDataModel.getMerchant_id(),
                UpDataModel.getApp_id(),
                UpDataModel.getServer_id(),
                UpDataModel.appKey);
        // Arguments are positional: the token slot gets an empty string and the userId slot
        // receives the merchant id.
        initTrack(activity.getApplication(), "", UpDataModel.curBuvid(),
                UpDataModel.getApp_id(),
                UpDataModel.udid(),
                UpDataModel.getServer_id(),
                UpDataModel.getChannel_id(),
                UpDataModel.getMerchant_id(),
                UpDataModel.getSdk_type(),
                UpDataModel.getSdk_ver()
        );
        initVersionReport();
        // Reads whatever CdnConfig holds at this moment; initConfig's success handler calls
        // initCobbler again once fetched config is available.
        initCobbler();
        runPostInitTask();
        fetchCountryList();
        initCashierH5();

        //在初始化搞个检测，如果有未处理消息就处理了
        TagUtils.clearAntiMessage();

        // 同步手机登录信息
        new AccountMove().synchronousLoginNew(context);

        // Runs last, after the id setup, since it forwards curBuvid() along with device and
        // channel values.
        initJigsaw(context);

    }

    /**
     * Passes every argument unchanged to BaseSDKConnectManager; initialize is the only caller
     * shown.
     */
    public void initTrack(
            Application application,
            String token,
            String buvid,
            String appid,
            String udid,
            String zoneid,
            String channelId,
            String userId,
            String sdkType,
            String sdkVersion
    ) {
        BaseSDKConnectManager.getInstance().initTrack(application, token, buvid, appid, udid, zoneid, channelId, userId, sdkType, sdkVersion);
    }

    /**
     * Needs context, so it only works after initialize has stored it.
     */
    public final void initBiliIds() {
        BiliIds.initialize(context);
    }

    public final void initUdids() {
        Udids.initialize(context);
    }

    /**
     * The service is resolved by route path and cast to IConfigService. Two callbacks are passed
     * to doGetCDN, and the route config request below is issued at once without waiting for the
     * CDN result.
     */
    public final void initConfig() {

        IConfigService configService = (IConfigService) Router.getInstance().build("/gsc_config_library/ConfigInterface").navigation();
        configService.doGetCDN(new ResultCallback() {
            @Override
            public void onSuccess(String response) {


                // Second initCobbler call, now able to see the fetched cobbler switch; before the
                // fetch the same check may have returned early.
                initCobbler();

                // Copies the fetched bgc plugin flag into DeployManager.
                com.calvalio.pub.deploy.DeployManager.getInstance().setBgcPluginEnabled(CdnConfig.getInstance().isBgcPlugin());

                // Chained after the CDN result because fetchOaidAndActivate branches on
                // CdnConfig's OAID switch.
                fetchOaidAndActivate();
            }
        }, new ResultCallback() {
            // This callback's body is empty, so only the first callback leads on to Cobbler,
            // deploy and activation.
            @Override
            public void onSuccess(String response) {

            }
        });


        configService.doGetRouteConfig(true);

    }

    /**
     * Reports app id, installed versionName and the distributor string to GSCloudStorage. Any
     * exception, for example from the package lookup or a null hostActivity, is swallowed and the
     * init call is skipped.
     */
    public final void initVersionReport() {
        try {
            GSCloudStorage.getInstance().init(hostActivity,
                    UpDataModel.getApp_id(),
                    hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0).versionName,
                    getDistributor(hostActivity)
            );
        } catch (Exception e) {
        }
    }

    public final void initCobbler() {
        // Patching is skipped unless there is a host activity and the CDN config enables it.
        if (hostActivity == null || !CdnConfig.getInstance().isCobbler()) {
            return;
        }
        // Catches Throwable, not just Exception, so a patch loading error cannot abort the
        // surrounding initialization.
        try {
            Application application = hostActivity.getApplication();
            com.calvalio.pub.deploy.PatchConfig patchConfig = new com.calvalio.pub.deploy.PatchConfig(application);
            Cobbler.getInstance().init(patchConfig);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Resolves the common service by route and asks it to load the country list; no result is
     * returned here.
     */
    public final void fetchCountryList() {
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.doCountryList();
    }

    /**
     * Every path ends in activate2. With the OAID switch on, activation waits on a pool thread for
     * the OAID callback, or for getOaid to throw. With the switch off it runs directly. If
     * submitting the task throws, activation runs on the calling thread.
     */
    public final void fetchOaidAndActivate() {
        try {
            if (CdnConfig.getInstance().isOaidSwitchNew()) {
                RealTimeThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                                @Override
                                public void onResult(String oaid) {
                                    // The oaid value is not used here; the lookup only delays
                                    // activation until it has finished.
                                    activate2();
                                }
                            });
                        } catch (Throwable t) {
                            activate2();
                        }
                    }
                });
            } else {
                activate2();
            }
        } catch (Throwable t) {
            activate2();
        }
    }

    /**
     * Resolves the common service by route each time it is called and triggers activation.
     */
    public final void activate2() {
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.activate();
    }

    /**
     * Requests the share config, then installs an ISocializeData hook. The hook turns share-module
     * "pageView" and "click" events into page-view and click reports under the "share" category.
     */
    public final void initSocialize(boolean enable, Context context, String merchant_id,
                               String app_id, String server_id, String appKey) {


        try {
            SharePresenter.getShareConfig();

            SocializeData.setISocialize(new ISocializeData() {
                @Override
                public void trackData(String eventId, String areaId, String pageId, Map<String, String> eventParams) {
                    try {
                        // Other event ids fall through with no report. A null eventId throws
                        // inside the switch and is swallowed by the catch.
                        switch (eventId) {
                            case "pageView":
                                BaseSDKConnectManager.getInstance().reportPageViewEvent(true, "share", areaId, pageId, "1", eventParams);
                                break;
                            case "click":
                                BaseSDKConnectManager.getInstance().reportClickEvent(true, "share", areaId, pageId, "1", eventParams);
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public final void runPostInitTask() {
        try {
            // The null check and the call both go through getInstance, and any exception from the
            // hook is only printed.
            if (HostEnvironment.getInstance() != null) {
                HostEnvironment.getInstance().onSdkInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     *
     * @param listener
     */
    public void registerLoginCallback(final Callback listener) {

        // The callback is registered under "key_login" before startLogin so that a result arriving
        // from the login screen has a receiver.
        CallbackManager.getInstance().registerCallback(
                "key_login",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        // The cloud storage session is reset on every login result, success or
                        // failure.
                        GSCloudStorage.getInstance().setSession(null, null, null);
                        String code = bundle.getString("code");
                        String result = bundle.getString("result");
                        String data = bundle.getString("data");
                        // Code "0" means success. Data must then be user JSON, because Gson
                        // returns null for a null string and the uid read below would throw.
                        if (TextUtils.equals(code, "0")) {
                            UserInfoModel userInfoModel = new Gson().fromJson(data, UserInfoModel.class);

                            //开启退出监听
                            startExitMonitor(userInfoModel.uid);
                            //登陆统计
                            UserInfoUtils.trackData("sdk_online");
                            // The caller hears success before the route config refresh and before
                            // PhoneLoginStore is updated.
                            listener.onSuccess(data);
                            try {
                                IConfigService configService = (IConfigService) Router.getInstance().build("/gsc_config_library/ConfigInterface").navigation();
                                // The route config is refreshed after each successful login;
                                // errors here are ignored so they cannot affect the reported
                                // result.
                                configService.doGetRouteConfig(true);
                            } catch (Exception e) {
                            }
                            //每次拉起登录的时候，更新登录状态
                            com.calvalio.phone_login.utils.PhoneLoginStore.saveLoginUser(context, userInfoModel);
                        } else {
                            // Any code other than "0" clears the user info held by the auth
                            // service, then passes the raw result string to the listener.
                            try {
                                //登录失败则清空获取的登录数据
                                UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
                                service.setUserInfo(null);
                            } catch (Exception e) {
                            }
                            listener.onFailed(result);
                        }
                    }
                }
        );

        //开启登录
        LoginLauncher.getInstance().startLogin();
    }

    /**
     * 退出
     *
     * @param listener
     */
    public void registerExitListener(final ExitListener listener) {

        // Only code "0" reaches the listener. Other codes are dropped without any failure call,
        // and a null listener is tolerated.
        CallbackManager.getInstance().registerCallback(
                "key_loginout_exit",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {

                        String code = bundle.getString("code");

                        if (TextUtils.equals(code, "0")) {

                            if (listener != null) {
                                listener.onExit();
                            }
                        }

                    }
                }
        );

        //开启退出
        Router.getInstance().build("/gsc_login_out_library/LoginOutActivity").navigation();
    }

    /**
     * 支付
     *
     * @param oriderReqModel
     * @param callback
     */
    public void startMinorAntiPayLegacy(final OrderReqModel oriderReqModel, final Callback callback) {

        // Logs a 9001 start event first. If no role has been reported through notifyRoleInfo, it
        // logs 8001 and fails with the JSON of CallBackModel("8001", "", ""), and no screen opens.
        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        UserInfoUtils.logData("start", "1", userInfoModel,
                "9001", "start", "0", "", "", "", "", "", oriderReqModel);
        if (TextUtils.isEmpty(UpDataModel.role)) {
            UserInfoUtils.logData("start", "0", userInfoModel,
                    "8001", "", "0", "", "", "", "", "", oriderReqModel);
            CallBackModel model8001 = new CallBackModel("8001", "", "");
            callback.onFailed(new Gson().toJson(model8001));
            return;
        }
        // Registered under "key_pay" before navigation, so the pay screen's result, keyed by code
        // "0" or not, is routed back to this caller.
        CallbackManager.getInstance().registerCallback(
                "key_pay",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        String code = bundle.getString("code");
                        String result = bundle.getString("result");

                        if (TextUtils.equals(code, "0")) {
                            callback.onSuccess(result);

                        } else {

                            callback.onFailed(result);
                        }
                    }
                }
        );

        // Passes the order and the current user as parcelables; the user is whatever UserDbManager
        // returns, including null.
        Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                .withParcelable("key_req", oriderReqModel)
                .withParcelable("model", userInfoModel)
                .navigation();


    }

    /**
     * Runs the same steps as startMinorAntiPayLegacy: the same logs, the role check, the "key_pay"
     * registration and the same screen.
     */
    public void startMinorAntiPay(final OrderReqModel oriderReqModel, final Callback callback) {

        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        UserInfoUtils.logData("start", "1", userInfoModel,
                "9001", "start", "0", "", "", "", "", "", oriderReqModel);
        if (TextUtils.isEmpty(UpDataModel.role)) {
            UserInfoUtils.logData("start", "0", userInfoModel,
                    "8001", "", "0", "", "", "", "", "", oriderReqModel);
            CallBackModel model8001 = new CallBackModel("8001", "", "");
            callback.onFailed(new Gson().toJson(model8001));
            return;
        }
        CallbackManager.getInstance().registerCallback(
                "key_pay",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        String code = bundle.getString("code");
                        String result = bundle.getString("result");

                        if (TextUtils.equals(code, "0")) {
                            callback.onSuccess(result);

                        } else {

                            callback.onFailed(result);
                        }
                    }
                }
        );

        Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                .withParcelable("key_req", oriderReqModel)
                .withParcelable("model", userInfoModel)
                .navigation();


    }


    /**
     * 上报角色信息
     */
    public void notifyRoleInfo(String cp_server_id, String cp_server_name, String role_id, String role) {

        // Role fields are stored only while a user is logged in. Without one, UpDataModel.role
        // keeps its old value, so the pay methods still fail with 8001 if it was never set.
        UserInfoModel model = UserDbManager.getInstance().getCurrentUser();
        if (model != null) {
            UpDataModel.role = role;
            UpDataModel.setCpServerId(cp_server_id);
            UpDataModel.setRoleId(role_id);
            UpDataModel.setCpServerName(cp_server_name);
        }
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        // The zone is reported either way; without a current user the uid sent is an empty string.
        commonService.notifyZone(model != null ? model.uid : "", cp_server_id, cp_server_name, role_id, role);
    }

    /**
     * 创建角色
     */
    public void createRole2(String roleName, String roleId) {

        // Forwards the role name and id to the common service without storing them in UpDataModel.
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.createRole(roleName, roleId);
    }

    /**
     * Builds the monitor parameters from the uid plus the server, app and merchant ids in
     * UpDataModel. The login callback calls this with the uid of the user who just logged in.
     */
    public final void startExitMonitor(String uid) {

        DataParamsModel paramsModel = new DataParamsModel();

        paramsModel.setUid(uid);
        paramsModel.setServer_id(UpDataModel.getServer_id());
        paramsModel.setApp_id(UpDataModel.getApp_id());
        paramsModel.setMerchant_id(UpDataModel.getMerchant_id());
        //开启监听
        AppStateTracker.getInstance().startMonitor(context, paramsModel, UpDataModel.appKey, new ExitCallbackListener() {
            @Override
            public void onExit() {
                // The exit event is delivered under "key_exit" with a null Bundle, so whatever
                // handles that key must not read the bundle.
                CallbackManager.getInstance().getCallback().callback("key_exit", null);
            }
        });
    }


    /**
     * 开启二级协议
     *
     * @param callback
     */
    public void openAgreementSecondary(final Callback callback) {

        // Success needs a non-null bundle whose "bundle_web_value" JSON has event "1", for example
        // {"event":"1"}. A null bundle, empty JSON, a parse error or any other event gives
        // onFailed(""). Shares the "cb_web" key with openAgreementThird.
        CallbackManager.getInstance().registerCallback(
                "cb_web",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        try {

                            if (bundle != null) {

                                String json = bundle.getString("bundle_web_value");

                                if (!TextUtils.isEmpty(json)) {

                                    JSResModel resModel = new Gson().fromJson(json, JSResModel.class);

                                    if (TextUtils.equals("1", resModel.event)) {
                                        callback.onSuccess("");
                                        return;
                                    }
                                }

                            }
                        } catch (Throwable e) {

                        }
                        callback.onFailed("");
                    }
                }
        );
        // Differs from openAgreementThird only in the second argument, 4 here and 3 there.
        AgreementUtils.openAgreement(1, 4);
    }

    /**
     * 开启三级协议
     *
     * @param callback
     */
    public void openAgreementThird(final Callback callback) {

        // Same result handling as openAgreementSecondary, on the same "cb_web" key.
        CallbackManager.getInstance().registerCallback(
                "cb_web",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        try {

                            if (bundle != null) {

                                String json = bundle.getString("bundle_web_value");

                                if (!TextUtils.isEmpty(json)) {

                                    JSResModel resModel = new Gson().fromJson(json, JSResModel.class);

                                    if (TextUtils.equals("1", resModel.event)) {
                                        callback.onSuccess("");
                                        return;
                                    }
                                }

                            }
                        } catch (Throwable e) {

                        }
                        callback.onFailed("");
                    }
                }
        );
        AgreementUtils.openAgreement(1, 3);
    }

    /**
     * 主动拉起验证码
     *
     * @param callback
     */
    public void startCaptchaInitiative(final Callback callback) {

        // Success returns the "cb_captcha" parcelable as JSON. A missing model, a null bundle or
        // any exception while reading it gives onFailed("").
        CallbackManager.getInstance().registerCallback(
                "cb_captcha_initiative_pub",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        try {
                            CaptchaH5Model captchaModel = bundle.getParcelable("cb_captcha");
                            if (captchaModel != null) {
                                callback.onSuccess(new Gson().toJson(captchaModel));
                                return;
                            }
                        } catch (Exception e) {

                        }
                        callback.onFailed("");
                    }
                }
        );
        // The captcha type tells the captcha screen which flow opened it.
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative_pub")
                .navigation();
    }


    /**
     * 退出
     *
     * @param activity
     */

    public void stopSdkOnBackground(Activity activity) {
        // Records "sdk_offline" before telling the tracker to stop for this activity.
        UserInfoUtils.trackData("sdk_offline");
        AppStateTracker.getInstance().stop(activity);
    }

    /**
     * Ends tracking for the activity and clears both the addBDInfo flag and the CommonUtils host
     * activity that onForeground sets.
     */
    public void stopSdk(Activity activity) {
        AppStateTracker.getInstance().appDestroy(activity);
        CommonParamUtils.addBDInfo = false;
        CommonUtils.setHostActivity(null);
    }

    /**
     * Counterpart of onForeground: it marks the app offline and detaches the float ball from this
     * activity.
     */
    public void onBackground(Activity activity) {
        UserInfoUtils.trackData("sdk_enter_background");
        AppStateTracker.getInstance().appOffline(activity);
        FloatBallControl.getInstance().detach(activity);
    }

    public void onActivityStart(Activity activity) {
        AppStateTracker.getInstance().appStart(activity);
    }

    public void onForeground(Activity activity) {
        UserInfoUtils.trackData("sdk_become_active");
        AppStateTracker.getInstance().appOnline(activity);
        // The CommonUtils host activity is refreshed on each foreground and cleared again by
        // stopSdk.
        CommonUtils.setHostActivity(activity);

        // The float ball is attached on foreground and detached in onBackground, so the two calls
        // should arrive in pairs for each activity.
        FloatBallControl.getInstance().attach(activity);
    }

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    /**
     * Takes the device fingerprint, encrypts it with encryptS5, turns the result into a string
     * with params2Str, then URL-encodes it as UTF-8. Any throwable along the way gives "".
     */
    public String getFingerprint() {

        try {
            return URLEncoder.encode(CommonTools.params2Str(AESUtil.encryptS5(CommonTools.getFingerprint(), "")), "UTF-8");
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Ad info already in UpDataModel takes precedence over the asset fallback. Either way the
     * "track_ad_channel_id" value is returned. A missing key or invalid JSON throws JSONException,
     * which is printed, and "" is returned.
     */
    public String getAdChannelId(Context context) {
        if (!TextUtils.isEmpty(UpDataModel.getAd_info())) {
            try {
                JSONObject json = new JSONObject(UpDataModel.getAd_info());
                return json.getString("track_ad_channel_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String ad = CommonTools.getAssetsOldWay(context, "");
            try {
                JSONObject json = new JSONObject(ad);
                return json.getString("track_ad_channel_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * The activity argument is not read; the value comes from UpDataModel, with "" if reading it
     * throws.
     */
    public String getBuvid(Activity activity) {
        try {
            return UpDataModel.curBuvid();
        } catch (Throwable e) {

        }
        return "";
    }


    /**
     * Reads distributor.txt from the assets and falls back to "1" when the asset yields an empty
     * or null string.
     */
    public String getDistributor(Activity activity) {

        String distributor = CommonTools.getAssets(activity, "distributor.txt");

        return TextUtils.isEmpty(distributor) ? "1" : distributor;
    }


    /**
     * Reports "1" or "0" based only on whether UserDbManager holds a current user, with no server
     * check.
     */
    public void checkLoggedIn(final Callback callback) {

        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        if (userInfoModel != null) {
            callback.onSuccess("1");
        } else {
            callback.onFailed("0");
        }
    }

    /**
     * Verified only when a current user exists and its realname_verified field is exactly "1";
     * anything else, including null, gives "0".
     */
    public void checkRealNameVerified(final Callback callback) {

        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        if (userInfoModel != null && TextUtils.equals("1", userInfoModel.realname_verified)) {
            callback.onSuccess("1");
        } else {
            callback.onFailed("0");
        }
    }


    /**
     * Success returns the stored user as JSON. Without a user it returns the JSON of CallBackModel
     * with code 3002 and a not-logged-in message.
     */
    public void fetchLoginUser(Callback callback) {
        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        if (userInfoModel != null) {
            callback.onSuccess(new Gson().toJson(userInfoModel));
        } else {
            CallBackModel model = new CallBackModel("3002", "未登录或者登录已过期");
            callback.onFailed(new Gson().toJson(model));
        }
    }


    /**
     * Resolves the free-item service by route and passes its response string through unchanged.
     */
    public void getFreeItem(String server_id, String instance_id, String skuid, final Callback callback) {

        IFreeService freeService = (IFreeService) Router.getInstance().build("/gsc_free_library/FreeInterface").navigation();
        freeService.getFree(server_id, instance_id, skuid, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Unlike login, success here is code "6003"; every other code goes to onFailed. The session is
     * reset on each result, and a null callback is tolerated.
     */
    public void registerProtectCallback(final Callback callback) {

        CallbackManager.getInstance().registerCallback(
                "key_protect",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        GSCloudStorage.getInstance().setSession(null, null, null);
                        String code = bundle.getString("code");
                        String result = bundle.getString("result");
                        if (TextUtils.equals("6003", code)) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(result);
                            }
                        }

                    }
                }
        );
        // Without a login the protect screen is not opened and the caller gets the 3002 JSON at
        // once. The "key_protect" callback registered above stays in place.
        if (UserInfoUtils.isLogin() != null) {
            Router.getInstance().build("/gsc_account_protect_library/AccountProtectActivity").navigation();
        } else {
            if (callback != null) {
                CallBackModel model = new CallBackModel("3002", "未登录或者登录已过期");
                callback.onFailed(new Gson().toJson(model));
            }
        }
    }

    /**
     * Needs context, so it depends on initialize having stored it first.
     */
    public final void initCashierH5() {
        com.calvalio.cashier_h5.CashierH5Manager.init(context);
    }

    /**
     * Logs a "friends_relationship_auth" event with position and message "auth_revoke", then asks
     * the auth service to cancel. Both outcomes are forwarded when a callback is given.
     */
    public void revokeFriendsAuth(final Callback callback) {

        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        Map<String, String> events = new HashMap<>();
        events.put("position", "auth_revoke");
        events.put("result", "1");
        events.put("message", "auth_revoke");
        logService.logData("friends_relationship_auth", events);

        // 取消授权
        IBiliAppFriendsAuthService iBiliAppFriendsAuthService = (IBiliAppFriendsAuthService) Router.getInstance().build("/gsc_float_ball_library/BiliAppFriendsAuthInterface").navigation();
        iBiliAppFriendsAuthService.friendsAuthCancel(new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * Same pattern as revokeFriendsAuth, but logs "auth_query" and queries the authorization state
     * instead of cancelling it.
     */
    public void queryFriendsAuth(final Callback callback) {
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        Map<String, String> events = new HashMap<>();
        events.put("position", "auth_query");
        events.put("result", "1");
        events.put("message", "auth_query");
        logService.logData("friends_relationship_auth", events);

        // 查询状态
        IBiliAppFriendsAuthService iBiliAppFriendsAuthService = (IBiliAppFriendsAuthService) Router.getInstance().build("/gsc_float_ball_library/BiliAppFriendsAuthInterface").navigation();
        iBiliAppFriendsAuthService.friendsAuthQuery(new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });

    }

    /**
     * With no current user it fails with "" and never contacts the service. Otherwise the response
     * JSON is read with optString, so a missing key becomes "".
     */
    public void getOrderResume(String total_amount, String order_id, final Callback callback) {
        //透出回调
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        UserInfoModel userInfoModel = UserDbManager.getInstance().getCurrentUser();
        if (userInfoModel != null) {

            commonService.getOrderResume(userInfoModel, total_amount, order_id, new ResultCallback() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("data");

                        // For example {"code":"0","data":"x"} gives onSuccess("x"). A non-zero
                        // code fails with the JSON of CallBackModel(code, data), and unparseable
                        // JSON fails with "".
                        if (TextUtils.equals(code, "0")) {
                            callback.onSuccess(msg);
                        } else {
                            CallBackModel model = new CallBackModel(code, msg);
                            callback.onFailed(new Gson().toJson(model));
                        }
                    } catch (JSONException e) {

                        callback.onFailed("");
                    }
                }
            });

        } else {
            callback.onFailed("");
        }

    }

    /**
     * Tracks "sdk_offline", then clears the stored user, the cloud session and the phone login
     * record. No registered callback is told about the logout.
     */
    public void logout() {
        UserInfoUtils.trackData("sdk_offline");
        UserDbManager.getInstance().clearCurrentUser();
        GSCloudStorage.getInstance().setSession(null, null, null);
        com.calvalio.phone_login.utils.PhoneLoginStore.clearLoginUser(context);
    }


    public void fetchFloatingConfig() {

        // Does nothing before initialize has set hostActivity.
        if (hostActivity == null) {
            return;
        }
        IFloatingService floatingService = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
        floatingService.getConfig(hostActivity);
    }

    /**
     * Success or failure follows the boolean returned by LiveUtils for the host activity. The
     * failure text says live streaming is not enabled yet.
     */
    public void startLive(final Callback callback) {
        //拉起直播
        if (LiveUtils.startLiveFragmentOrFailure(hostActivity)) {
            callback.onSuccess("");
        } else {
            callback.onFailed("直播功能尚未开启");
        }
    }

    /**
     * 是否开启了直播功能
     *
     * @return
     */
    public boolean isLiveEnabled() {
        return LiveUtils.checkLiveSwitch();
    }

    /**
     * Asks for the share config, then builds the panel from what ShareCDNConfig holds.
     * createSharePanel reports its own failures through the listener; any exception here is
     * swallowed with no callback.
     */
    public void share(Activity activity, BaseShareParam param, ShareLisener listener) {
        try {
            SharePresenter.getShareConfig();
            SharePanel panel = createSharePanel(activity, ShareCDNConfig.getInstance().getShareConfig(), listener);
            if (panel != null) {
                SocializeAPI.getInstance().share(activity, panel, param, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as the panel-only overload, but shares straight to one platform; a null platform
     * returns silently.
     */
    public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener listener) {
        try {
            SharePresenter.getShareConfig();
            SharePanel panel = createSharePanel(activity, ShareCDNConfig.getInstance().getShareConfig(), listener);
            if (panel != null && platform != null) {
                SocializeAPI.getInstance().share(activity, panel, platform, param, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null silently for a null listener or context. A null model fails with code 202 and
     * the invalid-param text. The three response codes below fail with 202 and the share-closed
     * text. Otherwise SocializeAPI is initialized with the channel app ids and a panel is built.
     */
    public final SharePanel createSharePanel(Context context, ShareResModel model, ShareLisener listener) {
        SharePanel panel = null;
        if (listener == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        if (model == null) {
            listener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_invalidParam")));
            return null;
        }
        // 这几个返回码下分享不可用
        if (model.getCode() != 500070 && model.getCode() != 500069 && model.getCode() != 500068) {
            try {
                String qqAppId = model.getQq_content() == null ? null : model.getQq_content().getChannel_app_id();
                String wechatAppId = model.getWechat_content() == null ? null : model.getWechat_content().getChannel_app_id();
                String weiboAppId = model.getWeibo_content() == null ? null : model.getWeibo_content().getChannel_app_id();
                if (!TextUtils.isEmpty(wechatAppId)) {
                    // A non-empty WeChat app id is also stored in UpDataModel.wxappid for use
                    // outside this method.
                    UpDataModel.wxappid = wechatAppId;
                }
                SocializeAPI.init(context,
                        new SocializeConfig.Builder(context).qq(qqAppId).weixin(wechatAppId)
                                .sina(weiboAppId).build());
                panel = new SharePanel();
            } catch (Exception e) {
                // panel is assigned last in this try block, so this return always yields null.
                return panel;
            }
            try {
                // Icons and titles are set only for channel blocks present in the model; missing
                // ones are skipped.
                panel.withPageCancleText(model.getShare_cancel_content());
                panel.withPageTitleText(model.getShare_title());
                if (model.getBili_content() != null) {
                    panel.setDynamicImageAndTitle(model.getBili_content().getChannel_icon(),
                            model.getBili_content().getChannel_name());
                }
                if (model.getQq_content() != null) {
                    panel.setQQImageAndTitle(model.getQq_content().getChannel_icon(),
                            model.getQq_content().getChannel_name());
                }
                if (model.getQqzone_content() != null) {
                    panel.setQQZoneImageAndTitle(model.getQqzone_content().getChannel_icon(),
                            model.getQqzone_content().getChannel_name());
                }
                if (model.getWechat_content() != null) {
                    panel.setWeiXinImageAndTitle(model.getWechat_content().getChannel_icon(),
                            model.getWechat_content().getChannel_name());
                }
                if (model.getFriendcircle_content() != null) {
                    panel.setWeiXinCicleImageAndTitle(model.getFriendcircle_content().getChannel_icon(),
                            model.getFriendcircle_content().getChannel_name());
                }
                if (model.getWeibo_content() != null) {
                    panel.setSinaImageAndTitle(model.getWeibo_content().getChannel_icon(),
                            model.getWeibo_content().getChannel_name());
                }
                // An empty channel sequence fails with 202 and returns null, even though the panel
                // has been configured above.
                String channelSeq = model.getChannel_seq();
                if (TextUtils.isEmpty(channelSeq)) {
                    listener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_invalidParam")));
                    return null;
                }
                // 将服务端下发的渠道顺序映射为分享平台
                ArrayList<String> platforms = new ArrayList<>();
                // Matching is exact and case-sensitive with no trimming. For example
                // "bili,wechat,weibo" gives [DYNAMIC, WEIXIN, SINA], while "wechat, qq" drops "
                // qq". Unknown names are skipped and duplicates are kept.
                for (String channel : channelSeq.split(",")) {
                    if (channel.equals("bili")) {
                        platforms.add("DYNAMIC");
                    }
                    if (channel.equals("wechat")) {
                        platforms.add("WEIXIN");
                    }
                    if (channel.equals("qq")) {
                        platforms.add("QQ");
                    }
                    if (channel.equals("qqzone")) {
                        platforms.add("QZONE");
                    }
                    if (channel.equals("weibo")) {
                        platforms.add("SINA");
                    }
                    if (channel.equals("friendcircle")) {
                        platforms.add("WEIXIN_CIRCL");
                    }
                }
                // An exception anywhere in this block is swallowed and the partly configured panel
                // is still returned.
                panel.setPlatform(platforms);
            } catch (Exception e) {
            }
            return panel;
        }
        listener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_close")));
        return null;
    }


    /**
     * Starts Jigsaw with a default ViewConfig, the fixed value "1", device model and brand, the OS
     * API level as a string, plus buvid, game, channel and SDK version from UpDataModel.
     * Exceptions are ignored.
     */
    public final void initJigsaw(Context context) {
        try {


            Jigsaw.init(
                    context,
                    new ViewConfig.Builder().Build(),
                    "1",
                    UpDataModel.model(),
                    UpDataModel.brand(),
                    String.valueOf(Build.VERSION.SDK_INT),
                    UpDataModel.curBuvid(), UpDataModel.getGame_id(), UpDataModel.getChannel_id(), UpDataModel.getSdk_ver()
            );
        } catch (Exception e) {

        }
    }


}
