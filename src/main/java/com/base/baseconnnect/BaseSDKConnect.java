/*
 * Declares the tracking module's calls: a setup with ids and versions, a config step taking
 * StrategyInfo rules, login tracking, a family of event reports and an OAID lookup. The OAID is
 * answered through OaidCallback rather than returned.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

/** The tracking module's entry points. */
public interface BaseSDKConnect {
    void initTrack(Application context, String proId, String buvid, String appId, String udid, String serverId,
                   String channelId, String merchantId, String sdkType, String sdkVer);

    /**
     * Each StrategyInfo in strategy decides through needInit whether the running SDK version may
     * start a module.
     */
    void onConfigSuccess(Context context, String initInfo, String deviceData, String logState, int percent, String encrypt,
                         List<StrategyInfo> strategy);

    void trackLogin(String openId);

    void reportEvent(String ext, Map<String, String> fields);

    /**
     * Most reports come in a plain and an H5 form; the H5 forms add linkUrl and pageTitle to the
     * same fields.
     */
    void reportPageViewEvent(boolean onlyEvent, String pageId, String elementSrcId, String elementId,
                             String actionName, Map<String, String> valMap);

    void reportPageViewH5Event(boolean onlyEvent, String pageId, String elementSrcId, String elementId,
                               String actionName, String linkUrl, String pageTitle, Map<String, String> valMap);

    /**
     * Exposure reports also carry two durations as longs, in addition to the usual page and
     * element fields.
     */
    void reportExposureEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                             Map<String, String> valMap, long duration, long exposureDuration);

    void reportExposureH5Event(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                               String linkUrl, String pageTitle, Map<String, String> valMap, long duration,
                               long exposureDuration);

    void reportClickEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                          Map<String, String> valMap);

    void reportClickH5Event(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                            Map<String, String> valMap);

    void reportCustomEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                           Map<String, String> valMap);

    void reportSystemEvent(boolean once, String pageId, String elementSrcId, String elementId, String actionName,
                           Map<String, String> valMap);

    void reportFlutterEvent(boolean isOnce, String pageId, String actionSrcItemId, String eventId, String actionName,
                            Map<String, String> valMap);

    /**
     * Nothing is returned; the OAID arrives through the callback's single method.
     */
    void getOaid(Context context, OaidCallback callback);
}
