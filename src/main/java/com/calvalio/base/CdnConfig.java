/*
 * Holds process-wide SDK settings that start from built-in defaults and are replaced by a CDN
 * response. applyCdnResponse copies fields from the model's sdk_switch block. It then serializes
 * the whole model back to JSON with Gson and passes that text to helpers that read nested sections
 * for heartbeats, tracking, dynamic view opening and cache settings, and it matches the current
 * app id and version name against lists. Callers reach the shared object through getInstance and
 * read values through getters, which return the defaults until applyCdnResponse has run. The
 * result callback is posted to the main looper only after every field is set.
 */
package com.calvalio.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.baseconnnect.StrategyInfo;
import com.base.jigsaw.Jigsaw;
import com.calvalio.base.db.CdnCacheStore;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdnConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by getInstance on first use and not assigned anywhere else in this class.
     */
    public static CdnConfig instance;
    public ApmConfig apmConfig;
    /**
     * Integer switches like this one read as enabled through their is-getters only when equal to
     * 1; 0 or any other value reads as off.
     */
    public int autoLoginUseCache = 1;
    public int configActivateIntervalTime = 180000;
    public int androidHeadSoTimeout = 1500;
    public int androidConnectTimeout = 5000;
    public int androidSoTimeout = 5000;
    public int androidHttpRetrySwitch = 0;
    public int guestUpdateRealnameVerified = 1;
    public int useNewSsoLogin = 1;
    public int oaidSwitchNew = 0;
    public int enableLoginRouteConfig = 0;
    public int enableInitRouteConfig = 0;
    public int fingerprintSwitch = 0;
    /**
     * Starts empty because toNonEmptyList of a zero-length array returns an empty list.
     * emptyStrings is static, so it is already set when this instance initializer runs even though
     * it is declared below. setDisableExitGameIds later refills it from
     * sdk_switch.android_limit_request.
     */
    public LinkedList<String> disableExitGameIds = toNonEmptyList(emptyStrings);
    public static String[] emptyStrings = new String[0];
    public boolean httpsErrorInterceptSwitch = false;
    public int configInitTimeout = 5000;
    /**
     * The -1 default is replaced by config_init_switch_times whenever a response carries
     * sdk_switch.
     */
    public int configInitSwitchTimes = -1;
    public int queryOrderDelayMillis = 2000;
    public int heartbeats = 0;
    public int retryCount = 2;
    public int delayMillis = 5000;
    public String licenceUrl = "https://www.portal.example/blackboard/account-useragreement.html";
    public String privacyUrl = "https://www.portal.example/blackboard/privacy-h5.html";
    public String serviceUrl = "https://game.portal.example/yhxy/";
    public String realNameUrl = "https://game.portal.example/sdk/authentication";
    /**
     * readCache and version are written only by applyCacheSettings. coverCache and limitRequest
     * are only ever set to true in this class and are never reset to false.
     */
    public boolean readCache = false;
    public String version = "1.5.4";
    public boolean coverCache = false;
    public boolean limitRequest = false;
    public String sdkYhxyJointUrl = "https://game.portal.example/sdkyhxy/joint/h5/";
    public int cobbler = 1;
    public int bgcPlugin = 0;

    /**
     * When PatchProxy reports the call as supported, its result is returned instead. Otherwise one
     * instance is created on the first call and returned on every later call.
     */
    public static CdnConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4238, new Class[0], CdnConfig.class);
        if (result.isSupported) {
            return (CdnConfig) result.result;
        }
        if (instance == null) {
            instance = new CdnConfig();
        }
        return instance;
    }

    public String getServiceUrl() {
        return this.serviceUrl;
    }

    public boolean isUseNewSsoLogin() {
        return this.useNewSsoLogin == 1;
    }

    public boolean isAutoLoginUseCache() {
        return this.autoLoginUseCache == 1;
    }

    public boolean isBgcPlugin() {
        return this.bgcPlugin == 1;
    }

    public boolean isCobbler() {
        return this.cobbler == 1;
    }

    /**
     * A null model returns at once without invoking the callback. When sdk_switch is absent, its
     * fields keep their earlier values while the remaining sections below are still applied.
     */
    public void applyCdnResponse(CDNResModel model, final ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{model, resultCallback}, this, changeQuickRedirect, false, 4239, new Class[]{CDNResModel.class, ResultCallback.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // Each of these model values replaces the current field unconditionally. Nothing here
        // checks for zero, false or null, so defaults survive only when sdk_switch itself is
        // missing.
        if (model.sdk_switch != null) {
            this.autoLoginUseCache = model.sdk_switch.auto_login_use_cache;
            this.configInitTimeout = model.sdk_switch.config_init_timeout;
            this.configInitSwitchTimes = model.sdk_switch.config_init_switch_times;
            int configLoginTimeout = model.sdk_switch.config_login_timeout;
            this.configActivateIntervalTime = model.sdk_switch.config_activate_interval_time;
            int configLoginSwitchTimes = model.sdk_switch.config_login_switch_times;
            int androidHeadConnectTimeout = model.sdk_switch.android_head_connect_timeout;
            this.androidHeadSoTimeout = model.sdk_switch.android_head_so_timeout;
            this.androidConnectTimeout = model.sdk_switch.android_connect_timeout;
            this.androidSoTimeout = model.sdk_switch.android_so_timeout;
            this.androidHttpRetrySwitch = model.sdk_switch.android_http_retry_switch;
            int userinfoSwitchCount = model.sdk_switch.userinfo_switch_count;
            int loginSwitchNocacheCount = model.sdk_switch.login_switch_nocache_count;
            int loginSwitchCacheCount = model.sdk_switch.login_switch_cache_count;
            this.guestUpdateRealnameVerified = model.sdk_switch.guest_update_realname_verified;
            this.useNewSsoLogin = model.sdk_switch.useNewSSOLogin;
            this.oaidSwitchNew = model.sdk_switch.oaid_switch_new;
            this.enableLoginRouteConfig = model.sdk_switch.enable_login_route_config;
            this.enableInitRouteConfig = model.sdk_switch.enable_init_route_config;
            this.fingerprintSwitch = model.sdk_switch.fingerprint_switch;
            this.httpsErrorInterceptSwitch = model.sdk_switch.android_https_error_intercept_switch;
            this.queryOrderDelayMillis = model.sdk_switch.queryOrderDelayMillis;
            int oaid2ActivateDelayMillis = model.sdk_switch.oaid2ActivateDelayMillis;
            this.retryCount = model.sdk_switch.retryCount;
            this.delayMillis = model.sdk_switch.delayMillis;
            this.licenceUrl = model.sdk_switch.licenceUrl;
            this.privacyUrl = model.sdk_switch.privacyUrl;
            this.serviceUrl = model.sdk_switch.serviceUrl;
            this.realNameUrl = model.sdk_switch.realNameUrl;
            this.sdkYhxyJointUrl = model.sdk_switch.sdkYHXYJointUrl;
            this.cobbler = model.sdk_switch.cobbler;
            this.bgcPlugin = model.sdk_switch.bgc_plugin;
            // parseHeartbeats receives the whole serialized model, not sdk_switch, and looks for
            // its baseCmptConfigNew object.
            parseHeartbeats(CommonTools.Object2Str(new Gson().toJson(model)));
            setDisableExitGameIds(model.sdk_switch.android_limit_request);
        }
        // A failure in either step is swallowed, so the steps after this block still run. If
        // applyTrackConfig throws, applyDynamicConfig is skipped for this response.
        try {
            applyTrackConfig(CommonTools.Object2Str(new Gson().toJson(model)));
            applyDynamicConfig(CommonTools.Object2Str(new Gson().toJson(model)));
        } catch (Throwable e) {
        }
        // Only the channelConfig section is passed here, converted to text.
        applyCacheSettings(CommonTools.Object2Str(model.channelConfig));
        logRelativeApps(model.relative_apps);
        // The app ids that turn on limitRequest come from disable_exit_gameid_android.
        applyLimitRequest(model.disable_exit_gameid_android);
        ErrorCodeStore.setErrorCodes(CommonTools.Object2Str(model.error_code));
        logWebUrlWhiteList(model.web_url_white_list);
        // Stored as is, even when null. In that case getApmConfig falls back to the cached
        // response.
        this.apmConfig = model.apm_config;
        // The callback runs later on the main thread, always with an empty string, after all
        // fields above are set. The null-model return is the only path in this method that skips
        // it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4251, new Class[0], void.class).isSupported) {
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess("");
                }
            }
        });
    }

    /**
     * Acts only when Jigsaw already has a view config. A random roll against androidPercent may
     * open the view; afterwards any parsed strategy that rejects the SDK version closes it, so
     * strategies override the roll. A parse error leaves the view state unchanged.
     */
    public void applyDynamicConfig(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4242, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                if (Jigsaw.getInstance().getViewConfig() != null) {
                    JSONObject root = new JSONObject(json);
                    // optString yields the text of the dynamic value. A missing key yields an
                    // empty string, and parsing that throws into the catch below.
                    JSONObject dynamic = new JSONObject(root.optString("dynamic"));
                    String dynamicState = dynamic.optString("dynamicState");
                    int androidPercent = dynamic.optInt("androidPercent");
                    // An absent "strategy" gives null, which parseStrategies turns into no strategies.
                    JSONArray strategyArray = dynamic.optJSONArray("strategy");
                    // The random value is 1..100, so androidPercent 50 opens the view for 50 of
                    // 100 values, 100 always and 0 never.
                    if (dynamicState != null && dynamicState.equals("1") && ((int) ((Math.random() * 100.0d) + 1.0d)) <= androidPercent) {
                        // The view is only ever opened here. A failed roll leaves an earlier open
                        // state in place.
                        Jigsaw.getInstance().getViewConfig().setOpen(true);
                    }
                    List<StrategyInfo> strategies = parseStrategies(strategyArray);
                    if (strategies != null && !strategies.isEmpty()) {
                        // close the view as soon as one strategy does not apply to this SDK version
                        for (StrategyInfo strategyInfo : strategies) {
                            if (!strategyInfo.needInit(UpDataModel.getSdk_ver())) {
                                Jigsaw.getInstance().getViewConfig().setOpen(false);
                                return;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A missing baseCmptConfigNew object makes optJSONObject return null, so the chained call
     * throws. The catch then leaves heartbeats unchanged. A missing heartbeats key inside that
     * object sets 0.
     */
    public final void parseHeartbeats(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4241, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                this.heartbeats = new JSONObject(json).optJSONObject("baseCmptConfigNew").optInt("heartbeats");
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Passes the whole serialized model, not a single section, to BaseSDKConnectManager.
     */
    public final void applyTrackConfig(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4240, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        BaseSDKConnectManager.getInstance().setTrackConfig(json);
    }

    public int getActivateIntervalTime() {
        return this.configActivateIntervalTime;
    }

    public int getHttpRetrySwitch() {
        return this.androidHttpRetrySwitch;
    }

    public boolean isHttpsErrorIntercept() {
        return this.httpsErrorInterceptSwitch;
    }

    public int getAndroidSoTimeout() {
        return this.androidSoTimeout;
    }

    /**
     * Falls back to the apm_config of the response stored under cdn_s in CdnCacheStore and keeps
     * it, so later calls skip the cache read. A missing or unparsable cached response returns
     * null, and the next call tries again.
     */
    public ApmConfig getApmConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4249, new Class[0], ApmConfig.class);
        if (result.isSupported) {
            return (ApmConfig) result.result;
        }
        if (this.apmConfig == null) {
            Log.e("GSCBaseCDN", "[getApmConfig] apmConfig is null");
            try {
                String cached = CdnCacheStore.getInstance().getString("cdn_s");
                if (!TextUtils.isEmpty(cached)) {
                    this.apmConfig = new Gson().fromJson(cached, CDNResModel.class).apm_config;
                }
            } catch (Throwable e) {
            }
        }
        return this.apmConfig;
    }

    public boolean isReadCache() {
        return this.readCache;
    }

    public String getVersion() {
        return this.version;
    }

    public int getConfigInitSwitchTimes() {
        return this.configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return this.configInitTimeout;
    }

    public int getDelayMillis() {
        return this.delayMillis;
    }

    public boolean isFingerprintSwitch() {
        return this.fingerprintSwitch == 1;
    }

    public boolean isGuestUpdateRealnameVerified() {
        return this.guestUpdateRealnameVerified == 1;
    }

    public int getHeartbeats() {
        return this.heartbeats;
    }

    public boolean isCoverCache() {
        return this.coverCache;
    }

    /**
     * True only after applyLimitRequest matched the current app id.
     */
    public boolean isLimitRequest() {
        return this.limitRequest;
    }

    public String getLicenceUrl() {
        return this.licenceUrl;
    }

    public boolean isOaidSwitchNew() {
        return this.oaidSwitchNew == 1;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public int getQueryOrderDelayMillis() {
        return this.queryOrderDelayMillis;
    }

    public String getRealNameUrl() {
        return this.realNameUrl;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getSdkYhxyJointUrl() {
        return this.sdkYhxyJointUrl;
    }

    /**
     * Copies values in order and drops null and empty strings; null or empty input gives an empty
     * list. For example {"a", "", null, "b"} gives [a, b].
     */
    public static LinkedList<String> toNonEmptyList(String[] values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 4250, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        LinkedList<String> list = new LinkedList<>();
        if (values != null && values.length > 0) {
            int length = values.length;
            int i = 0;
            while (i < length) {
                String value = values[i];
                if (value == null || value.length() <= 0) {
                    i++;
                } else {
                    list.add(value);
                    i++;
                }
            }
        }
        return list;
    }

    public final void logWebUrlWhiteList(String[] urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 4248, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        if (urls != null && urls.length != 0) {
            Arrays.toString(urls);
        }
    }

    public int getAndroidConnectTimeout() {
        return this.androidConnectTimeout;
    }

    public final void logRelativeApps(String[] apps) {
        if (PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, 4246, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        if (apps != null && apps.length > 0) {
            Arrays.toString(apps);
        }
    }

    public int getAndroidHeadSoTimeout() {
        return this.androidHeadSoTimeout;
    }

    /**
     * Sets limitRequest when the current app id equals any entry, stopping at the first match. No
     * match leaves the flag as it was, so a true from an earlier response stays.
     */
    public final void applyLimitRequest(String[] appIds) {
        if (PatchProxy.proxy(new Object[]{appIds}, this, changeQuickRedirect, false, 4247, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        if (appIds != null && appIds.length > 0) {
            for (String appId : appIds) {
                if (TextUtils.equals(UpDataModel.getApp_id(), appId)) {
                    this.limitRequest = true;
                    return;
                }
            }
        }
    }

    public boolean isEnableLoginRouteConfig() {
        return this.enableLoginRouteConfig == 1;
    }

    /**
     * Builds one StrategyInfo per array element from its type and value strings, with missing keys
     * giving empty strings. A non-object element throws a ClassCastException that is caught, so
     * the list keeps only the entries before it. The returned list is never null unless PatchProxy
     * supplies the result.
     */
    public final List<StrategyInfo> parseStrategies(JSONArray strategyArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategyArray}, this, changeQuickRedirect, false, 4243, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<StrategyInfo> strategies = new ArrayList<>();
        if (strategyArray != null) {
            try {
                if (strategyArray.length() > 0) {
                    for (int i = 0; i < strategyArray.length(); i++) {
                        JSONObject item = (JSONObject) strategyArray.get(i);
                        strategies.add(new StrategyInfo(item.optString("type"), item.optString("value")));
                    }
                }
            } catch (Exception e) {
            }
        }
        return strategies;
    }

    /**
     * readCache and version are replaced first, and a missing version gives an empty string. A
     * missing coverCache object then throws and is caught, with readCache and version already set.
     */
    public final void applyCacheSettings(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4244, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject channelConfig = new JSONObject(json);
                this.readCache = channelConfig.optBoolean("readCache");
                this.version = channelConfig.optString("version");
                // The array is looked up by the app id as text. coverCache becomes true only if
                // that array contains the current version name. For example, versions ["1.0",
                // "1.1"] with version name "1.1" set it on the second element.
                JSONArray versions = channelConfig.getJSONObject("coverCache").optJSONArray(String.valueOf(UpDataModel.getApp_id()));
                if (versions != null) {
                    for (int i = 0; i < versions.length(); i++) {
                        if (TextUtils.equals(versions.optString(i), UpDataModel.versionName())) {
                            this.coverCache = true;
                            return;
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Replaces the list contents in place, so holders of the list see the new ids. Null and empty
     * ids are skipped, and null input just empties the list.
     */
    public final void setDisableExitGameIds(String[] gameIds) {
        if (PatchProxy.proxy(new Object[]{gameIds}, this, changeQuickRedirect, false, 4245, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        this.disableExitGameIds.clear();
        if (gameIds != null) {
            for (String gameId : gameIds) {
                if (!TextUtils.isEmpty(gameId)) {
                    this.disableExitGameIds.add(gameId);
                }
            }
        }
    }

    public boolean isEnableInitRouteConfig() {
        return this.enableInitRouteConfig == 1;
    }
}
