/*
 * Connects the app to a tracking component that is loaded by reflection from a class name, so a
 * build without that component still runs. A singleton keeps the loaded class and one instance of
 * it in static fields. Each forwarding method creates that instance if it is null, calls the
 * matching method by name and swallows any exception, so a missing component turns calls into
 * no-ops or default results. Typical order: initTrack stores identifiers and starts OAID, then
 * setTrackConfig parses server JSON and posts onConfigSuccess to the main thread, which gates and
 * invokes the component's init.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method first offers its call to PatchProxy and returns the proxied result instead of
 * running its body when that result reports isSupported. Instance fields hold the identifiers from
 * initTrack and the config from setTrackConfig until onConfigSuccess passes them to init.
 */
public class BaseSDKConnectManager implements BaseSDKConnect {

    /**
     * Set once, inside the class-locked block of getInstance, and returned on every later call.
     */
    public static BaseSDKConnectManager baseSDKConnectImp;
    /**
     * Passed into every PatchProxy.proxy call; the shown code never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Application context;
    /**
     * Cached after the first successful Class.forName. If the lookup fails it stays null, so later
     * getMethod calls throw NullPointerException, which each caller's catch swallows.
     */
    public static Class<?> trackClazz;
    /**
     * Shared by all forwarding methods. It is null when loading or constructing the component
     * failed, and every forwarding method retries creation while it is null.
     */
    public static Object trackObject;
    /**
     * Static so the callback outlives any single call. getOaid only replaces it when given a
     * non-null argument, and getOaidCallBack reads it.
     */
    public static OaidCallback callback;
    /**
     * proId through sdkVer are written by initTrack and read only when onConfigSuccess invokes
     * init. sdkVer is also the version each strategy entry is tested against.
     */
    public String proId;
    public String buvid;
    public String appId;
    public String udid;
    public String serverId;
    public String sdkType;
    public String sdkVer;

    /**
     * The null check and the creation happen together under the class lock, so concurrent first
     * calls still create one manager and one track object.
     */
    public static BaseSDKConnectManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 433, new Class[0], BaseSDKConnectManager.class);
        if (proxyResult.isSupported) {
            return (BaseSDKConnectManager) proxyResult.result;
        }

        synchronized (BaseSDKConnectManager.class) {
            if (baseSDKConnectImp == null) {
                baseSDKConnectImp = new BaseSDKConnectManager();
                // Creating the component here means forwarding methods usually find trackObject
                // already set and skip their own creation step.
                trackObject = createTrackObject();
            }
        }
        return baseSDKConnectImp;
    }

    /**
     * Resolves the class once under the class lock, then builds a fresh instance with the
     * no-argument constructor on every call. Any failure returns null instead of throwing. Callers
     * store the result only when trackObject is null, so one shared instance is kept in normal
     * use.
     */
    public static Object createTrackObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 434, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        try {
            synchronized (BaseSDKConnectManager.class) {
                if (trackClazz == null) {
                    String trackManagerPath = "com.base.track.Track";
                    // Class.forName throws ClassNotFoundException when the component is not in the
                    // app. The catch below then makes this method return null.
                    trackClazz = Class.forName(trackManagerPath);
                }
            }
            return trackClazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads the flag saveTrackConfig stores under TRACKOPEN, with false as the default when
     * nothing was saved. A null context returns false without touching storage.
     */
    public boolean getTrackConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 452, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (null == context) {
            return false;
        }
        return (Boolean) SPUtil.get(context, BaseSDKConstant.TRACKOPEN, Boolean.FALSE);
    }

    /**
     * Same pattern as getTrackConfig but for the FINGERPRINT key, paired with
     * saveFingerprintConfig.
     */
    public boolean getFingerprintConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 451, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (null == context) {
            return false;
        }
        return (Boolean) SPUtil.get(context, BaseSDKConstant.FINGERPRINT, Boolean.FALSE);
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 only for the PatchProxy argument array. A null
     * context is ignored silently.
     */
    public void saveTrackConfig(Context context, boolean open) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 449, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
            return;
        }

        if (null == context) {
            return;
        }
        SPUtil.put(context, BaseSDKConstant.TRACKOPEN, Boolean.valueOf(open));
    }

    /**
     * Stores under FINGERPRINT the flag that getFingerprintConfig reads back, defaulting to false.
     */
    public void saveFingerprintConfig(Context context, boolean open) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 450, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
            return;
        }

        if (null == context) {
            return;
        }
        SPUtil.put(context, BaseSDKConstant.FINGERPRINT, Boolean.valueOf(open));
    }

    /**
     * Only stores identifiers and starts OAID lookup; tracking itself starts later in
     * onConfigSuccess. If setTrackConfig's posted task runs before this method, init receives null
     * identifiers and a null Application.
     */
    @Override
    public void initTrack(Application context, String proId, String buvid, String appId, String udid, String serverId, String channelId, String merchantId, String sdkType, String sdkVer) {
        if (PatchProxy.proxy(new Object[]{context, proId, buvid, appId, udid, serverId, channelId, merchantId, sdkType, sdkVer}, this, changeQuickRedirect, false, 435, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        try {
            this.context = context;
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            this.context = context;
            this.buvid = buvid;
            this.appId = appId;
            this.udid = udid;
            this.serverId = serverId;
            this.channelId = channelId;
            this.merchantId = merchantId;
            this.sdkType = sdkType;
            this.sdkVer = sdkVer;
            this.proId = proId;
            // Any exception, including a missing component, is swallowed, so the caller gets no
            // signal that OAID setup failed.
            trackClazz.getMethod("initOaid", Context.class).invoke(trackObject, context);
        } catch (Exception e) {
        }
    }

    public String channelId;
    public String merchantId;
    /**
     * Defaults used when setTrackConfig fails before reaching a field. "0" values and percent 0
     * leave sampling and encryption off, and a null strategy means no gating.
     */
    public String deviceInitInfo = "0";
    public String deviceInfo = "0";
    public String logState = "0";
    public int androidPercent = 0;
    public JSONArray strategy = null;
    public String isEncrypt = "0";

    /**
     * Expects an object with "baseCmptConfigNew" holding "isEncrypt" and "trackData". trackData is
     * a string of JSON text with logState, deviceInitInfo, deviceInfo, androidPercent and a
     * strategy array. Fields are written in order, so a failure keeps the earlier writes. For
     * example, a missing strategy array throws at getJSONArray after the other four values are
     * already updated.
     */
    public void setTrackConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 453, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        try {
            // optJSONObject returns null for a missing key, so the next line throws
            // NullPointerException. That is caught and leaves every field at its previous value.
            JSONObject configObj = new JSONObject(config).optJSONObject("baseCmptConfigNew");
            // optString yields "" for a missing key. onConfigSuccess treats that like "0" because
            // only the exact string "1" turns a switch on.
            isEncrypt = configObj.optString("isEncrypt");
            String trackData = configObj.optString("trackData");
            JSONObject trackObj = new JSONObject(trackData);
            logState = trackObj.optString("logState");
            deviceInitInfo = trackObj.optString("deviceInitInfo");
            deviceInfo = trackObj.optString("deviceInfo");
            androidPercent = trackObj.optInt("androidPercent");
            strategy = trackObj.getJSONArray("strategy");
        } catch (Exception exception) {
        }
        // 无论解析是否成功，都在主线程以当前配置初始化采集
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable reads the fields when it runs, not when it is posted, so another
        // setTrackConfig call in between changes what it passes.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], void.class).isSupported) {
                    return;
                }

                // getStrategies never returns null; a null or empty array becomes an empty list,
                // which disables strategy gating.
                BaseSDKConnectManager.this.onConfigSuccess(context, deviceInitInfo, deviceInfo, logState, androidPercent, isEncrypt, getStrategies(strategy));
            }
        });
    }

    /**
     * Combines three decisions: a random sampling roll, an encryption switch and a strategy check.
     * Only the strategy check can stop init; the other two only change the flags init receives.
     * The component is initialised with this.context and the identifiers stored by initTrack.
     */
    @Override
    public void onConfigSuccess(Context context, String initInfo, String deviceData, String logState, int percent, String encrypt, List<StrategyInfo> strategy) {
        if (PatchProxy.proxy(new Object[]{context, initInfo, deviceData, logState, new Integer(percent), encrypt, strategy}, this, changeQuickRedirect, false, 448, new Class[]{Context.class, String.class, String.class, String.class, int.class, String.class, List.class}, void.class).isSupported) {
            return;
        }

        boolean needTrack = false;
        // Only logState exactly "1" rolls the dice. null, "" or any other value leaves needTrack
        // false, but init is still invoked with false.
        if (logState != null && logState.equals("1")) {
            //需要初始化采集
            double randomValue = Math.random();
            // Math.random() is in [0, 1), so lucky is always an integer from 1 to 100. With
            // percent 30, values 1 to 30 pass, so about 30 of 100 launches get needTrack
            // true. Percent 0 never passes, 100 always does.
            int lucky = (int) (randomValue * 100.0d + 1.0d);
            needTrack = lucky <= percent;
        }

        boolean needEncrypt = false;
        // Same exact-match rule: "1" enables encryption, while "", null or "0" leave it off.
        if (encrypt != null && encrypt.equals("1")) {
            needEncrypt = true;
        }

        // Starts true so that a missing or empty strategy list lets init run.
        boolean hitNeedInit = true;

        //仅当存在配置时才会判断
        if (null != strategy && !strategy.isEmpty()) {
            // Every entry must approve. With three entries where the second returns false from
            // needInit(sdkVer), the loop stops there, the third is never checked and init is
            // skipped.
            for (StrategyInfo info : strategy) {
                //若命中，则break
                if (!info.needInit(this.sdkVer)) {
                    hitNeedInit = false;
                    break;
                }
            }
        }

        // Returning here means the component gets no init call at all for this config, not even
        // one with needTrack false.
        if (!hitNeedInit) {
            return;
        }
        // getMethod matches parameter types exactly, so this list and the argument order must
        // match the component's init signature. A mismatch throws NoSuchMethodException, which is
        // swallowed.
        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            //开启采集
            trackClazz.getMethod("init", boolean.class, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class).invoke(trackObject, needTrack, this.context, proId, buvid, appId, udid, serverId, channelId, merchantId, sdkType, sdkVer, needEncrypt);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards a no-argument update call, creating the component first if needed.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 437, new Class[0], void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("update").invoke(trackObject);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the login id unchanged; failures are swallowed like every other forwarding call.
     */
    @Override
    public void trackLogin(String openId) {
        if (PatchProxy.proxy(new Object[]{openId}, this, changeQuickRedirect, false, 447, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("trackLogin", String.class).invoke(trackObject, openId);
        } catch (Exception e) {
        }
    }

    /**
     * Looked up with the raw Map type, so any Map implementation in fields is accepted by the
     * reflective call.
     */
    @Override
    public void reportEvent(String ext, Map<String, String> fields) {
        if (PatchProxy.proxy(new Object[]{ext, fields}, this, changeQuickRedirect, false, 436, new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportEvent", String.class, Map.class).invoke(trackObject, ext, fields);
        } catch (Exception e) {
        }
    }

    /**
     * The boolean is boxed as a Byte only for PatchProxy, while invoke receives it autoboxed as
     * Boolean for the boolean.class parameter.
     */
    @Override
    public void reportPageViewEvent(boolean onlyEvent, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyEvent ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap}, this, changeQuickRedirect, false, 439, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportPageViewEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, onlyEvent, pageId, elementSrcId, elementId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Same as reportPageViewEvent plus linkUrl and pageTitle, in that position before valMap.
     */
    @Override
    public void reportPageViewH5Event(boolean onlyEvent, String pageId, String elementSrcId, String elementId, String actionName, String linkUrl, String pageTitle, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyEvent ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, linkUrl, pageTitle, valMap}, this, changeQuickRedirect, false, 443, new Class[]{boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportPageViewH5Event", boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, onlyEvent, pageId, elementSrcId, elementId, actionName, linkUrl, pageTitle, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * The lookup names Long.class for both durations, and invoke autoboxes the two long values to
     * Long, so the component's method must declare Long parameters to be found.
     */
    @Override
    public void reportExposureEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap, long duration, long exposureDuration) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap, new Long(duration), new Long(exposureDuration)}, this, changeQuickRedirect, false, 440, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class, long.class, long.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportExposureEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, valMap, duration, exposureDuration);
        } catch (Exception e) {
        }
    }

    /**
     * Web-page form of reportExposureEvent, with linkUrl and pageTitle before valMap and the same
     * Long lookup for the durations.
     */
    @Override
    public void reportExposureH5Event(boolean once, String pageId, String elementSrcId, String elementId, String actionName, String linkUrl, String pageTitle, Map<String, String> valMap, long duration, long exposureDuration) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, linkUrl, pageTitle, valMap, new Long(duration), new Long(exposureDuration)}, this, changeQuickRedirect, false, 444, new Class[]{boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, long.class, long.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportExposureH5Event", boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, linkUrl, pageTitle, valMap, duration, exposureDuration);
        } catch (Exception e) {
        }
    }

    /**
     * Six-argument shape shared with the H5 click, custom and system events; only the target
     * method name differs.
     */
    @Override
    public void reportClickEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap}, this, changeQuickRedirect, false, 438, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportClickEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Same signature as reportClickEvent, routed to the component's reportClickH5Event.
     */
    @Override
    public void reportClickH5Event(boolean once, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap}, this, changeQuickRedirect, false, 442, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportClickH5Event", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards to reportCustomEvent with the shared six-argument shape.
     */
    @Override
    public void reportCustomEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap}, this, changeQuickRedirect, false, 446, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportCustomEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards to reportSystemEvent with the shared six-argument shape.
     */
    @Override
    public void reportSystemEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(once ? (byte) 1 : (byte) 0), pageId, elementSrcId, elementId, actionName, valMap}, this, changeQuickRedirect, false, 441, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportSystemEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, once, pageId, elementSrcId, elementId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Same shape as the other six-argument events, with parameters named actionSrcItemId and
     * eventId in the element positions.
     */
    @Override
    public void reportFlutterEvent(boolean isOnce, String pageId, String actionSrcItemId, String eventId, String actionName, Map<String, String> valMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnce ? (byte) 1 : (byte) 0), pageId, actionSrcItemId, eventId, actionName, valMap}, this, changeQuickRedirect, false, 445, new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }

        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("reportFlutterEvent", boolean.class, String.class, String.class, String.class, String.class, Map.class).invoke(trackObject, isOnce, pageId, actionSrcItemId, eventId, actionName, valMap);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a list that is never null. If an element is not a JSONObject, the cast throws, the
     * catch ends the loop and the list keeps only the entries before it. Missing "type" or "value"
     * keys become "".
     */
    private List<StrategyInfo> getStrategies(JSONArray json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 454, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<StrategyInfo> list = new ArrayList<>();
        try {
            if (json != null && json.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject item = (JSONObject) json.get(i);
                    list.add(new StrategyInfo(item.optString("type"), item.optString("value")));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * @param : [deviceInfo]
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @description 获取设备信息
     */
    public Map<String, Object> getBsDeviceInfo(String deviceInfo) {
        // Returns an empty map when the component cannot be created or the call fails. Whatever
        // the component returns is used as is, including null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 455, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else {
            Map<String, Object> info = new HashMap<>();
            try {
                if (trackObject == null) {
                    trackObject = createTrackObject();
                }
                info = (Map) trackClazz.getMethod("getBsGameDeviceInfo", String.class).invoke(trackObject, deviceInfo);
            } catch (Exception e) {
            }
            return info;
        }
    }

    /**
     * Returns "" when the component is missing or queryLatestBean fails, otherwise whatever String
     * the component returns.
     */
    public String getLatestBeanInfo(Context context, String bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bean}, this, changeQuickRedirect, false, 456, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String info = "";
            try {
                if (trackObject == null) {
                    trackObject = createTrackObject();
                }
                info = (String) trackClazz.getMethod("queryLatestBean", Context.class, String.class).invoke(trackObject, context, bean);
            } catch (Exception e) {
            }
            return info;
        }
    }

    /**
     * Passing null keeps the earlier callback, so a callback from a previous call still receives
     * later results delivered through getOaidCallBack.
     */
    @Override
    public void getOaid(Context context, OaidCallback oaidCallback) {
        if (PatchProxy.proxy(new Object[]{context, oaidCallback}, this, changeQuickRedirect, false, 458, new Class[]{Context.class, OaidCallback.class}, void.class).isSupported) {
            return;
        }

        if (oaidCallback != null) {
            callback = oaidCallback;
        }
        try {
            if (trackObject == null) {
                trackObject = createTrackObject();
            }
            trackClazz.getMethod("getNewOaid", Context.class).invoke(trackObject, context);
        } catch (Exception e) {
        }
    }


    /**
     * Receiving side of getOaid. It runs the stored callback on the calling thread and does
     * nothing when no callback has been saved.
     */
    public void getOaidCallBack(String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, this, changeQuickRedirect, false, 457, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Read into a local once so the null check and the call use the same reference even if
        // getOaid replaces the static field at the same moment.
        OaidCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.callback(oaid);
        }
    }
}
