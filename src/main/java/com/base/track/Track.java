/*
 * Builds analytics events as JSON and posts each one asynchronously to a fixed collector endpoint.
 * init fills the shared id map and turns tracking on or off. Every report method passes into send,
 * which drops the event while tracking is false. Otherwise send merges the ids, the open id and
 * the event's fields, keeps the body under its event name for queryLatestBean, and enqueues a POST
 * whose response and failure are both discarded. Events sent before init are lost, not queued.
 */
package com.base.track;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.base.baseconnnect.BaseSDKConnectManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.HttpClientManager;
import unnamed.HttpUtils;

/**
 * The tracker that BaseSDKConnectManager loads by name. Until init is called with needTrack (the CDN track config
 * decides), events are dropped; after it, each event goes to the log collector's track endpoint with the ids init
 * gave. The device offers no OAID here, so getNewOaid answers "".
 */
public class Track {
    static final String URL = "https://logs.example/collector/api/track";
    /**
     * Holds the last JSON body for each event name, with a null name stored under "". It is a
     * ConcurrentHashMap because send and queryLatestBean may run on different threads.
     */
    private final Map<String, String> latest = new ConcurrentHashMap<>();
    /**
     * Holds the identity fields copied into every body. It is a plain HashMap, so every read and
     * write of it holds its monitor.
     */
    private final Map<String, String> ids = new HashMap<>();
    /**
     * This is false until init runs. It is volatile so a send on another thread sees the switch
     * that init sets.
     */
    private volatile boolean tracking;
    /**
     * Set by trackLogin and sent as open_id with each later event. It is "" before any login.
     */
    private String openId = "";

    /**
     * Does nothing. The OAID answer comes only through getNewOaid.
     */
    public void initOaid(Context context) {
    }

    /**
     * The ids are written before tracking is set, so a send that sees tracking as true also sees
     * them. A second call overwrites every id and the switch, and passing false stops all later
     * events.
     */
    public void init(boolean needTrack, Application application, String proId, String buvid, String appId, String udid,
                     String serverId, String channelId, String merchantId, String sdkType, String sdkVer,
                     boolean needEncrypt) {
        synchronized (ids) {
            ids.put("pro_id", proId);
            ids.put("buvid", buvid);
            ids.put("app_id", appId);
            ids.put("udid", udid);
            ids.put("server_id", serverId);
            ids.put("channel_id", channelId);
            ids.put("merchant_id", merchantId);
            ids.put("sdk_type", sdkType);
            ids.put("sdk_ver", sdkVer);
        }
        tracking = needTrack;
    }

    /** Starts a new session of events, as after the game's ids changed. */
    public void update() {
        // Sent as a system event named track_update, with empty page fields and no extra fields.
        send("system", "track_update", "", "", "", null);
    }

    public void trackLogin(String openId) {
        // A null id becomes "", so the body's open_id is never null.
        this.openId = openId == null ? "" : openId;
        send("system", "login", "", "", "", null);
    }

    public void reportEvent(String ext, Map fields) {
        send("event", ext, "", "", "", fields);
    }

    public void reportPageViewEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        // The type string names the kind of report, and action becomes the event name, which is
        // also the key in latest.
        send("page_view", action, pageId, srcId, elementId, valMap);
    }

    public void reportPageViewH5Event(boolean once, String pageId, String srcId, String elementId, String action,
                                      String linkUrl, String pageTitle, Map valMap) {
        // link_url and page_title go inside fields and replace any keys of the same name in
        // valMap.
        send("page_view_h5", action, pageId, srcId, elementId, withPage(valMap, linkUrl, pageTitle));
    }

    public void reportClickEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        send("click", action, pageId, srcId, elementId, valMap);
    }

    public void reportClickH5Event(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        send("click_h5", action, pageId, srcId, elementId, valMap);
    }

    public void reportCustomEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        send("custom", action, pageId, srcId, elementId, valMap);
    }

    public void reportSystemEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        send("system", action, pageId, srcId, elementId, valMap);
    }

    public void reportFlutterEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap) {
        send("flutter", action, pageId, srcId, elementId, valMap);
    }

    public void reportExposureEvent(boolean once, String pageId, String srcId, String elementId, String action, Map valMap,
                                    Long duration, Long exposureDuration) {
        send("exposure", action, pageId, srcId, elementId, withDurations(valMap, duration, exposureDuration));
    }

    public void reportExposureH5Event(boolean once, String pageId, String srcId, String elementId, String action,
                                      String linkUrl, String pageTitle, Map valMap, Long duration, Long exposureDuration) {
        // The durations are merged first and the page keys second, so a valMap key named link_url
        // is replaced by linkUrl.
        send("exposure_h5", action, pageId, srcId, elementId,
                withPage(withDurations(valMap, duration, exposureDuration), linkUrl, pageTitle));
    }

    /** The device facts, when the config's deviceInfo switch is "1". */
    public Map getBsGameDeviceInfo(String deviceInfo) {
        Map<String, String> info = new HashMap<>();
        // Any other switch value, including null, gives an empty map.
        if ("1".equals(deviceInfo)) {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_ver", Build.VERSION.RELEASE);
            synchronized (ids) {
                // udid and buvid come from init. Before init they are null.
                info.put("udid", ids.get("udid"));
                info.put("buvid", ids.get("buvid"));
            }
        }
        return info;
    }

    /** The last event sent under this name, as JSON; "" if none. */
    public String queryLatestBean(Context context, String bean) {
        // Uses the same keys as send: a null name reads the entry stored for a null event.
        String json = latest.get(bean == null ? "" : bean);
        return json == null ? "" : json;
    }

    public void getNewOaid(Context context) {
        // Answers at once with an empty OAID through the connect manager.
        BaseSDKConnectManager.getInstance().getOaidCallBack("");
    }

    private static Map<Object, Object> withDurations(Map valMap, Long duration, Long exposureDuration) {
        // Copies valMap, so the caller's map is never changed. A null valMap starts from an empty
        // map.
        Map<Object, Object> all = valMap == null ? new HashMap<>() : new HashMap<Object, Object>(valMap);
        all.put("duration", duration);
        all.put("exposure_duration", exposureDuration);
        return all;
    }

    private static Map<Object, Object> withPage(Map valMap, String linkUrl, String pageTitle) {
        Map<Object, Object> all = valMap == null ? new HashMap<>() : new HashMap<Object, Object>(valMap);
        all.put("link_url", linkUrl);
        all.put("page_title", pageTitle);
        return all;
    }

    private void send(String type, String event, String pageId, String srcId, String elementId, Map fields) {
        // This is checked before any JSON is built, so a tracker that is turned off does no JSON
        // or network work.
        if (!tracking) return;
        try {
            JSONObject body = new JSONObject();
            // The ids are copied under the lock so that a concurrent init cannot change the map
            // during the loop.
            synchronized (ids) {
                for (Map.Entry<String, String> e : ids.entrySet()) body.put(e.getKey(), e.getValue());
            }
            body.put("open_id", openId);
            body.put("type", type);
            body.put("event", event);
            body.put("page_id", pageId);
            body.put("src_id", srcId);
            body.put("element_id", elementId);
            body.put("fields", fields == null ? new JSONObject() : new JSONObject(fields));
            // ts is the device's wall-clock time in milliseconds when send runs.
            body.put("ts", System.currentTimeMillis());
            // The body is stored before the request goes out, so queryLatestBean shows the event
            // even if the POST later fails.
            latest.put(event == null ? "" : event, body.toString());
            Request request = new Request.Builder().url(HttpUtils.serverUrl(URL))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            // enqueue runs the POST off the calling thread. A failure is ignored and never
            // retried.
            HttpClientManager.getInstance().getClient(null).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing the response frees its connection. The body is never read.
                    response.close();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
