/*
 * Loads two kinds of configuration, sends heartbeats and uploads events through one ApiClient,
 * handing parsed results to the AnalyticsManager singleton. CDN config is read from
 * SharedPreferences on a background task and also fetched from the network. Business config is
 * fetched from the server and falls back to the stored copy when the request or parsing fails.
 * Successful responses are stored under CDN_CONFIG or BUSINESS_CONFIG for the next load. Each
 * heartbeat response can retune the heartbeat interval, stop further heartbeats, and pass
 * anti-addiction events to a tourist activity or a minor dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.utils.SPUtils;
import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.CDNCallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.model.HeartBeatModule;
import com.base.gsc_data.utils.CommonTools;
import com.base.router.launcher.Router;
import com.calvalio.base.db.GeneralDaoHelper;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置管理器
 *
 * 包括：
 * <ul>
 *     <li>拉取配置</li>
 *     <li>心跳</li>
 *     <li>数据上传</li>
 *     <li>未成年识别</li>
 * </ul>
 */
public class ConfigManager implements ConfigService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seeds the request model in fetchConfigFromServer and builds the ApiClient; sendHeartBeat and
     * parseRecRate take their own PreDefined argument instead.
     */
    public PreDefined preDefined;
    /**
     * The one client behind all requests made here: CDN config, server config, heartbeat and data
     * upload.
     */
    public ApiClient apiClient;
    /**
     * Minor-anti dialog built by the first heartbeat that needs it and reused by later ones; it is
     * rebuilt only when null or when its getDialog() is null.
     */
    public BaseDialogFragment dialogFragment;
    /**
     * Set once a heartbeat response asks to stop for a non-tourist account. From then on
     * sendHeartBeat returns before building any request. Shared by every instance, so that
     * DataServiceManager's stop and online reach the one that sends.
     */
    public static boolean heartBeatStopped = false;

    /**
     * Methods other than this constructor first call PatchProxy.proxy and return at once (with its
     * result, for the boolean ones) when it reports isSupported.
     */
    public ConfigManager(PreDefined preDefined) {
        this.preDefined = preDefined;
        apiClient = new ApiClient(preDefined);
    }

    public void fetchConfig(final Context context, final CDNCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 2240,
                new Class[]{Context.class, CDNCallback.class}, void.class).isSupported) {
            return;
        }
        // Stored config is queued on the executor before the network request starts; both paths
        // end in the synchronized applyConfig, so they never run it at the same time.
        loadCdnConfigAsync(context);
        fetchCdnConfig(context, callback);
    }

    /**
     * 应用CDN配置
     * @param conf
     */
    public final synchronized void applyConfig(JSONObject conf) {
        if (PatchProxy.proxy(new Object[]{conf}, this, changeQuickRedirect, false, 2241,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Synchronized so the background load and the network callback hand configs to
        // AnalyticsManager one at a time.
        AnalyticsManager.getInstance().applyCdnConfig(conf);
    }

    /**
     * 保存CDN配置
     *
     * @param context
     * @param conf
     */
    public final void saveCdnConfig(Context context, String conf) {
        if (PatchProxy.proxy(new Object[]{context, conf}, this, changeQuickRedirect, false, 2242,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Write failures are swallowed; the config was already applied, so it stays in effect
            // for this run even if it can't be stored.
            SPUtils.put(context, "CDN_CONFIG", conf);
        } catch (Throwable e) {
        }
    }

    /**
     * 异步读取CDN配置
     *
     * @param context
     */
    public final void loadCdnConfigAsync(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2243,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The read and parse run on TaskExecutor, off the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2265, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                try {
                    // With nothing saved, the default "" makes the JSONObject constructor throw,
                    // so nothing is applied; a corrupt stored string ends the same way.
                    String conf = (String) SPUtils.get(context, "CDN_CONFIG", "");
                    JSONObject config = new JSONObject(conf);
                    applyConfig(config);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * 拉取CDN配置
     *
     * @param context
     * @param callback
     */
    public final void fetchCdnConfig(final Context context, final CDNCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 2244,
                new Class[]{Context.class, CDNCallback.class}, void.class).isSupported) {
            return;
        }
        apiClient.requestCdnConfig(new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2266,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // Parse, apply, then save: text that isn't valid JSON, or an exception from
                    // applyConfig, stops before saving, so such a response never replaces the
                    // stored copy.
                    JSONObject config = new JSONObject(data);
                    applyConfig(config);
                    saveCdnConfig(context, data);
                } catch (Throwable e) {
                }
                // Reached whether or not parsing succeeded, and onFail below also calls onSuccess,
                // so this method only ever reports onSuccess to its CDNCallback.
                callback.onSuccess();
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2267,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    @Override
    public void fetchConfigFromServer(final Context context, DataUpModel dataUpModel, final APICallback callback) {
        if (PatchProxy.proxy(new Object[]{context, dataUpModel, callback}, this, changeQuickRedirect, false, 2245,
                new Class[]{Context.class, DataUpModel.class, APICallback.class}, void.class).isSupported) {
            return;
        }
        // A new DataUpModel from preDefined has the caller's dataUpModel merged in by
        // copyParentObject and its action name set to "config" before being flattened into the
        // body map.
        DataUpModel reqModelParams = new DataUpModel(preDefined);
        CommonTools.getInstance().copyParentObject(reqModelParams, dataUpModel);
        reqModelParams.setAction_name("config");
        Map<String, Object> params = CommonTools.getInstance().params2BodyMap(reqModelParams);

        apiClient.requestConfig(params, new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2268,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    JSONObject config = new JSONObject(data);

                    // A missing code reads as -1. Only code 0 applies and saves the response,
                    // while parseCommonResponse sees any response that parses as JSON.
                    int code = config.optInt("code", -1);

                    if (code == 0) {
                        // loadType 0 marks config from the server; loadBusinessConfig passes 1 for
                        // the stored copy.
                        applyBusinessConfig(config, callback, 0);
                        // Saved only after applyBusinessConfig returns, so the stored copy is one
                        // that passed the code check.
                        saveBusinessConfig(context, data);
                    }

                    AnalyticsManager.getInstance().parseCommonResponse(config);
                } catch (Exception e) {
                    // A body that isn't JSON, or any exception while applying it, falls back to
                    // the last saved business config.
                    loadBusinessConfig(context, callback);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2269,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // A network failure takes the same fallback to the saved config.
                loadBusinessConfig(context, callback);
            }
        });
    }

    /**
     * 应用业务配置
     *
     * @param conf
     */
    public final synchronized void applyBusinessConfig(JSONObject conf, APICallback callback, int loadType) {
        if (PatchProxy.proxy(new Object[]{conf, callback, new Integer(loadType)}, this, changeQuickRedirect, false,
                2246, new Class[]{JSONObject.class, APICallback.class, int.class}, void.class).isSupported) {
            return;
        }
        // loadType is passed on unchanged: 0 for a server response, 1 for the stored copy.
        AnalyticsManager.getInstance().applyBusinessConfig(conf, loadType);

        try {
            // If the callback's own onSuccess throws, the same callback then receives onFail with
            // that throwable, so it can see both calls.
            callback.onSuccess(conf.toString());
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    /**
     * 保存业务配置
     * @param context
     * @param conf
     */
    public final void saveBusinessConfig(Context context, String conf) {
        if (PatchProxy.proxy(new Object[]{context, conf}, this, changeQuickRedirect, false, 2248,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Overwrites the previous copy; write failures are ignored.
            SPUtils.put(context, "BUSINESS_CONFIG", conf);
        } catch (Throwable e) {

        }
    }

    /**
     * 读取本地业务配置
     *
     * @param context
     * @param callback
     */
    public final void loadBusinessConfig(Context context, APICallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 2247,
                new Class[]{Context.class, APICallback.class}, void.class).isSupported) {
            return;
        }
        try {
            // An empty or unreadable stored value makes the parse throw and ends in
            // callback.onFail, so a first run with no network and no saved config reports failure.
            String conf = (String) SPUtils.get(context, "BUSINESS_CONFIG", "");
            JSONObject config = new JSONObject(conf);
            applyBusinessConfig(config, callback, 1);
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    @Override
    public void sendHeartBeat(final DataUpModel dataUpModel, final PreDefined preDefined, final Context context) {
        if (PatchProxy.proxy(new Object[]{dataUpModel, preDefined, context}, this, changeQuickRedirect, false, 2249,
                new Class[]{DataUpModel.class, PreDefined.class, Context.class}, void.class).isSupported) {
            return;
        }

        // Once stopped, no further heartbeat requests are sent.
        if (heartBeatStopped) {
            return;
        }

        // The caller's model is sent as given; unlike fetchConfigFromServer, no action name is set
        // here.
        Map<String, Object> params = CommonTools.getInstance().params2BodyMap(dataUpModel);

        apiClient.requestHeartBeat(params, new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2270,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {

                    // Each parse builds its own JSONObject from the same text; a body that isn't
                    // JSON throws here, skipping all event handling below but not parseRecRate.
                    AnalyticsManager.getInstance().parseCommonResponse(new JSONObject(data));

                    AnalyticsManager.getInstance().parseHeartBeatResponse(new JSONObject(data));

                    long heartBeatMs = AnalyticsManager.getInstance().getHeartBeatTime() / 1000;
                    long networkMs = AnalyticsManager.getInstance().getHeartBeatTime() / 1000;

                    TracingReporter.getInstance().reportTiming(context, ServerConfig.heartBeatTag, dataUpModel, heartBeatMs, networkMs);

                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(data)) {
                        // Gson maps the same body onto HeartBeatModule to reach the event list and
                        // user info.
                        HeartBeatModule heartBeatResMode = gson.fromJson(data, new TypeToken<HeartBeatModule>() {
                        }.getType());

                        if (heartBeatResMode != null && heartBeatResMode.getData() != null
                                && heartBeatResMode.getData().getEvent_list() != null
                                && !heartBeatResMode.getData().getEvent_list().isEmpty()) {

                            ArrayList<EventModel> eventModels = new ArrayList<EventModel>();

                            for (EventModel eventModel : heartBeatResMode.getData().getEvent_list()) {

                                // An event is kept for display only if it has a non-empty view and
                                // a non-zero action.
                                if (!TextUtils.isEmpty(eventModel.view) && eventModel.action != 0) {
                                    eventModels.add(eventModel);
                                }

                                // Runs for every event, kept or not: for a user whose tour_mark
                                // isn't 1, any action-2 event stops all later heartbeats even if
                                // its view is empty. A null user_info throws here and the outer
                                // catch ends the event handling.
                                if (heartBeatResMode.getData().getUser_info().getTour_mark() != 1) {
                                    if (eventModel.action == 2) {
                                        //停止发心跳
                                        heartBeatStopped = true;
                                    }
                                }

                            }

                            if (!eventModels.isEmpty()) {

                                // tour_mark 1 takes the tourist path, which acts only when the
                                // current user's login_type is "5"; any other tour_mark takes the
                                // minor path, which acts only when login_type isn't "5".
                                if (heartBeatResMode.getData().getUser_info().getTour_mark() == 1) {

                                    if (TextUtils.equals("5", GeneralDaoHelper.getInstance().getCurrentUser().login_type)) {
                                        //是游客
                                        if (isActivityVisible("TouristAntiActivity") ||
                                                !isCurrentActivity("TouristAccountUpgradeActivity") &&
                                                !isCurrentActivity("TouristAccountBindActivity")) {

                                            // Reached when TouristAntiActivity passes
                                            // isActivityVisible, or when neither the upgrade nor
                                            // the bind activity is current (&& binds before ||).
                                            // Example: current upgrade activity with
                                            // TouristAntiActivity not present does nothing; with
                                            // it present the events are broadcast; any other
                                            // current activity opens TouristAntiActivity through
                                            // Router.
                                            if (isCurrentActivity("TouristAntiActivity") ||
                                                    isCurrentActivity("TouristAccountUpgradeActivity") ||
                                                    isCurrentActivity("TouristAccountBindActivity")) {
                                                sendAntiEventBroadcast(context, "com.calvalio.tourist_anti.TouristAntiActivity", eventModels);
                                            } else {
                                                // Events travel as the serializable extra
                                                // heart_event, the same key the broadcasts carry.
                                                Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_anti")
                                                        .withSerializable("heart_event", eventModels).navigation();
                                            }

                                        }
                                    }

                                } else {
                                    if (!TextUtils.equals("5", GeneralDaoHelper.getInstance().getCurrentUser().login_type)) {

                                        // The Router result is cast to BaseDialogFragment; a
                                        // result of another type throws and ends the handling in
                                        // the outer catch.
                                        if (dialogFragment == null || dialogFragment.getDialog() == null) {
                                            dialogFragment = (BaseDialogFragment) Router.getInstance().build("/gsc_minor_anti_library/MinorAntiFragment").withString("key_from", "key_from_anti")
                                                    .withSerializable("heart_event", eventModels).navigation();

                                        }


                                        // An open dialog gets new events by broadcast instead of a
                                        // second fragment; the broadcast uses the current activity
                                        // as context, and a null activity throws into the outer
                                        // catch.
                                        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {

                                            sendAntiEventBroadcast(CommonUtils.getCurrentActivity(), "com.calvalio.minor_anti.MinorAntiActivity", eventModels);


                                        } else if (dialogFragment != null && CommonUtils.getCurrentActivity() != null && !CommonUtils.getCurrentActivity().isFinishing()) {

                                            // Shown only when the current activity exists and
                                            // isn't finishing, and skipped when the fragment is
                                            // already visible.
                                            if (!dialogFragment.isVisible()) {
                                                //未打开fragment,需要显示
                                                dialogFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_minor_anti_library/MinorAntiFragment");


                                            }

                                        }
                                    }

                                }
                            }

                        }


                    }

                } catch (Throwable e) {
                }

                // Outside the try, so the interval is still adjusted when event handling throws.
                parseRecRate(data, preDefined);
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2271,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                try {

                    // On failure only a timing report is sent, with 0 as its last value;
                    // heartBeatStopped is left as it was.
                    long networkMs = AnalyticsManager.getInstance().getHeartBeatTime() / 1000;

                    TracingReporter.getInstance().reportTiming(context, ServerConfig.heartBeatTag, dataUpModel, networkMs, 0);

                } catch (Throwable throwable) {
                }
            }
        });
    }

    public void reportData(Context context, HashMap<String, Object> cacheEvent) {
        if (PatchProxy.proxy(new Object[]{context, cacheEvent}, this, changeQuickRedirect, false, 2251,
                new Class[]{Context.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        // No callback is passed, so the request's outcome isn't seen here.
        apiClient.requestDataUp(cacheEvent, null);
    }

    /**
     * 根据心跳 Response 调整心跳执行间隙
     *
     * @param conf
     */
    public final void parseRecRate(String conf, PreDefined preDefined) {
        if (PatchProxy.proxy(new Object[]{conf, preDefined}, this, changeQuickRedirect, false, 2252,
                new Class[]{String.class, PreDefined.class}, void.class).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(conf)) {
                JSONObject response = new JSONObject(conf);

                // code is compared as a string, so a numeric 0 in the JSON matches (optString
                // converts it); a missing code reads as "-1" and changes nothing.
                if ("0".equals(response.optString("code", "-1"))) {
                    long minRecRate = preDefined.getMinimumIntervalTime();
                    // recRate is multiplied by 1000 to the interval's scale; when absent, the
                    // default is the current interval divided by 1000, so it returns rounded down
                    // to a multiple of 1000. Example: recRate 30 gives 30000; if
                    // getMinimumIntervalTime() is 60000, the current interval is kept instead.
                    long recRate = response.optLong("recRate", AnalyticsManager.getInstance().getHeartBeatInterval() / 1000) * 1000L;
                    if (recRate < minRecRate) {
                        recRate = AnalyticsManager.getInstance().getHeartBeatInterval();
                    }
                    AnalyticsManager.getInstance().setHeartBeatInterval(recRate);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 发送心跳事件广播
     */
    public final void sendAntiEventBroadcast(final Context context, String action, ArrayList<EventModel> heartEvent) {
        if (PatchProxy.proxy(new Object[]{context, action, heartEvent}, this, changeQuickRedirect, false, 2253,
                new Class[]{Context.class, String.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        // setPackage keeps the broadcast inside the app's own package; receivers registered for
        // the action get the events under heart_event.
        intent.setPackage(context.getPackageName());
        intent.putExtra("heart_event", heartEvent);

        context.sendBroadcast(intent);
    }

    public final boolean isCurrentActivity(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 2254,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            // activity 的名称，需要使用子名称
            Activity currentActivity = ActivityManager.getInstance().currentActivity();
            if (currentActivity != null) {
                // Matches by substring of the fully qualified class name, so a short name matches
                // in any package and in any longer name containing it; no current activity, or a
                // throw, gives false.
                return currentActivity.getClass().getName().contains(activityName);
            }
        } catch (Throwable e) {
        }

        return false;

    }

    public final boolean isActivityVisible(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 2255,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            // Any throwable from the lookup yields false.
            return ActivityManager.getInstance().isContantActivity(activityName);
        } catch (Throwable e) {
        }

        return false;

    }
}
