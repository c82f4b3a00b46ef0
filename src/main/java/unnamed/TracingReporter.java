/*
 * Keeps per-day running totals of total time, success time and call count in a locally stored
 * record and reports them to a log collector. reportTiming folds each new measurement into the
 * stored totals, or restarts them once the date moves on, mirrors them into AnalyticsManager and
 * passes a string map to saveAndReport; getTimingValue reads the stored figures back.
 * saveAndReport saves the map through LogStorage when the heartbeat setting allows and calls
 * sendLog, which posts it asynchronously in a signed JSON envelope. Dates compare as yyyyMMdd
 * numbers, each method first defers to PatchProxy when supported, and most errors are swallowed
 * rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.model.HeartLocalModule;
import com.calvalio.base.CdnConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上报
 */
public class TracingReporter {
    // 单例
    public static TracingReporter instance;
    /**
     * Passed to every PatchProxy.proxy call in the class; whenever the returned result is
     * isSupported, the method returns that result, or simply returns, skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 同一次启动内保持一致的 traceId
     **/
    public static final String traceId = UUID.randomUUID().toString();
    /**
     * One client created at class load and shared by every sendLog call, so requests reuse its
     * connection pool and dispatcher.
     */
    public static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Lazily creates the single instance: the first null test skips the lock once instance is set,
     * and the second, inside the lock, stops two threads that both saw null from each creating
     * one.
     */
    public static TracingReporter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2318, new Class[0], TracingReporter.class);
        if (result.isSupported) {
            return (TracingReporter) result.result;
        }
        if (instance == null) {
            synchronized (TracingReporter.class) {
                if (instance == null) {
                    instance = new TracingReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报计时消息
     */
    public synchronized void reportTiming(Context context, String type, DataUpModel dataUpModel, long totalTime, long totalSuccessTime) {

        if (PatchProxy.proxy(new Object[]{context, type, dataUpModel, new Long(totalTime), new Long(totalSuccessTime)}, this, changeQuickRedirect, false, 2319, new Class[]{Context.class, String.class, DataUpModel.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // The method is synchronized so two reports cannot read the same stored totals and each
        // write back only its own addition. Any Throwable, including a NumberFormatException from
        // a stored field, ends the call silently.
        try {
            // Formatted as yyyyMMdd digits so that, once parsed to a long below, a later day
            // always compares larger than an earlier one.
            String systemTimestamp = formatDate(AnalyticsManager.getInstance().getCurrentTimeMillis(), "yyyyMMdd");
            HeartLocalModule localModule = loadLocalModule(context, type);
            Map<String, String> map;
            if (localModule != null) {

                // Missing or empty stored fields count as 0; a non-numeric one throws and is
                // caught by the outer catch.
                long localTotalTime = 0, localTotalSuccessTime = 0, localTotalCount = 0;
                if (!TextUtils.isEmpty(localModule.getTotalTime())) {
                    localTotalTime = Long.parseLong(localModule.getTotalTime());
                }
                if (!TextUtils.isEmpty(localModule.getTotalSuccessTime())) {
                    localTotalSuccessTime = Long.parseLong(localModule.getTotalSuccessTime());
                }
                if (!TextUtils.isEmpty(localModule.getTotalCount())) {
                    localTotalCount = Long.parseLong(localModule.getTotalCount());
                }
                long localSystemTimestamp = TextUtils.isEmpty(localModule.getSystemTimestamp()) ? 0 : Long.parseLong(localModule.getSystemTimestamp());
                long curSystemTimestamp = Long.parseLong(systemTimestamp);
                // 隔天了
                if (curSystemTimestamp > localSystemTimestamp) {
                    // A date later than the stored one restarts the day's totals from this call
                    // alone, e.g. stored 500, 400 and count 3 with a new call of 120 and 100 give
                    // 120, 100 and count 1. The map is built straight from the arguments and the
                    // method returns, skipping the common report below.
                    AnalyticsManager.getInstance().resetTotalTime();
                    AnalyticsManager.getInstance().resetTotalSuccessTime();
                    AnalyticsManager.getInstance().resetTotalCount();
                    AnalyticsManager.getInstance().setSystemTimestamp(curSystemTimestamp);
                    AnalyticsManager.getInstance().setTotalCount(1);
                    AnalyticsManager.getInstance().setTotalSuccessTime(totalSuccessTime);
                    AnalyticsManager.getInstance().setTotalTime(totalTime);
                    map = new HashMap<>();
                    map.put("totalTime", totalTime + "");
                    map.put("totalSuccessTime", totalSuccessTime + "");
                    map.put("totalCount", 1 + "");
                    map.put("systemTimestamp", systemTimestamp);
                    map.put("appId", dataUpModel.getApp_id());
                    map.put("uid", dataUpModel.getUid());
                    map.put("timeInterval", dataUpModel.getInterval_time() + "");
                    map.put("sdkVer", UpDataModel.getSdk_ver());
                    map.put("clientRequestId", AnalyticsManager.getInstance().getClientRequestId());
                    map.put("client_request_udid", AnalyticsManager.getInstance().getClientRequestUdid());
                    saveAndReport(context, map, dataUpModel);
                    return;

                } else {
                    // Same day or earlier: this call's values are added to the stored totals and
                    // the count goes up by one, then the common report below runs.
                    AnalyticsManager.getInstance().setTotalTime(localTotalTime + totalTime);
                    // For example stored 500 and 400 with count 3, plus a call of 120 and 100,
                    // become 620, 500 and count 4.
                    AnalyticsManager.getInstance().setTotalSuccessTime(localTotalSuccessTime + totalSuccessTime);
                    // AnalyticsManager's date is set to today even here, so a stored date later
                    // than today is replaced by today in the report.
                    AnalyticsManager.getInstance().setSystemTimestamp(curSystemTimestamp);
                    AnalyticsManager.getInstance().setTotalCount(localTotalCount + 1);
                }
            } else {
                // With no stored record, or none that parsed, the totals start from this call with
                // count 1.
                AnalyticsManager.getInstance().setTotalTime(totalTime);
                AnalyticsManager.getInstance().setTotalSuccessTime(totalSuccessTime);
                AnalyticsManager.getInstance().setSystemTimestamp(Long.parseLong(systemTimestamp));
                AnalyticsManager.getInstance().setTotalCount(1);
            }
            // Shared by the same-day and no-record paths; values are read back from
            // AnalyticsManager's getters after the setters above, not from the locals.
            map = new HashMap<>();
            map.put("totalTime", AnalyticsManager.getInstance().getTotalTime() + "");
            map.put("totalSuccessTime", AnalyticsManager.getInstance().getTotalSuccessTime() + "");
            map.put("totalCount", AnalyticsManager.getInstance().getTotalCount() + "");
            map.put("systemTimestamp", AnalyticsManager.getInstance().getSystemTimestamp() + "");
            map.put("appId", dataUpModel.getApp_id());
            map.put("uid", dataUpModel.getUid());
            map.put("timeInterval", dataUpModel.getInterval_time() + "");
            map.put("sdkVer", UpDataModel.getSdk_ver());
            map.put("clientRequestId", AnalyticsManager.getInstance().getClientRequestId());
            map.put("client_request_udid", AnalyticsManager.getInstance().getClientRequestUdid());
            saveAndReport(context, map, dataUpModel);

        } catch (Throwable e) {
        }
    }


    /**
     * Returns one figure chosen by timingType: 1 total time, 2 success time, 3 count, 4 a yyyyMMdd
     * date, anything else 0. It reads the record stored under ServerConfig.heartBeatTag and, when
     * the date has moved on, also saves and reports a zeroed record for today.
     */
    public long getTimingValue(Context context, DataUpModel dataUpModel, int timingType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dataUpModel, new Integer(timingType)}, this, changeQuickRedirect, false, 2320, new Class[]{Context.class, DataUpModel.class, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        HeartLocalModule localModule = loadLocalModule(context, ServerConfig.heartBeatTag);
        long totalTime = 0;
        long totalSuccessTime = 0;
        long totalCount = 0;
        long systemTimestamp = 0;
        long time = 0;
        String curSystemTimestamp;
        try {
            curSystemTimestamp = formatDate(AnalyticsManager.getInstance().getCurrentTimeMillis(), "yyyyMMdd");
            time = Long.parseLong(curSystemTimestamp);
        } catch (Throwable th) {
            // If today's date cannot be formatted or parsed, every timingType gets 0.
            return 0;
        }
        // 解析失败时保留已读出的值
        try {
            Map<String, String> map;
            if (localModule != null) {
                totalTime = TextUtils.isEmpty(localModule.getTotalTime()) ? 0 : Long.parseLong(localModule.getTotalTime());
                totalSuccessTime = TextUtils.isEmpty(localModule.getTotalSuccessTime()) ? 0 : Long.parseLong(localModule.getTotalSuccessTime());
                totalCount = TextUtils.isEmpty(localModule.getTotalCount()) ? 0 : Long.parseLong(localModule.getTotalCount());
                systemTimestamp = TextUtils.isEmpty(localModule.getSystemTimestamp()) ? 0 : Long.parseLong(localModule.getSystemTimestamp());
                time = Long.parseLong(curSystemTimestamp);
                // 隔天了
                if (time > systemTimestamp) {// 新的一天
                    // On a new day types 1 to 3 return 0 and type 4 returns today, and the reset
                    // record is dated today.
                    totalTime = 0;
                    totalSuccessTime = 0;
                    totalCount = 0;
                    map = new HashMap<>();
                    map.put("totalTime", totalTime + "");
                    map.put("totalSuccessTime", totalSuccessTime + "");
                    map.put("totalCount", totalCount + "");
                    map.put("systemTimestamp", curSystemTimestamp);
                    map.put("appId", dataUpModel.getApp_id());
                    map.put("uid", dataUpModel.getUid());
                    map.put("timeInterval", dataUpModel.getInterval_time() + "");
                    map.put("sdkVer", UpDataModel.getSdk_ver());
                    map.put("clientRequestId", AnalyticsManager.getInstance().getClientRequestId());
                    map.put("client_request_udid", AnalyticsManager.getInstance().getClientRequestUdid());
                    saveAndReport(context, map, dataUpModel);
                } else {
                    // 未跨天时取本地记录的日期
                    time = systemTimestamp;
                }
            }
        } catch (Throwable th) {
        }
        // With no stored record, types 1 to 3 give 0 and type 4 gives today's date; on the same
        // day type 4 gives the stored date.
        switch (timingType) {
            case 1:
                return totalTime;
            case 2:
                return totalSuccessTime;
            case 3:
                return totalCount;
            case 4:
                return time;
            default:
                return 0;
        }
    }

    /**
     * 按给定格式格式化毫秒数
     */
    public static String formatDate(long millSec, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millSec), pattern}, null, changeQuickRedirect, true, 2321, new Class[]{Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new SimpleDateFormat is made per call, using the default locale and time zone, so the
        // day boundary follows the device's zone and no formatter is shared across threads.
        Date date = new Date(millSec);
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 读取本地的数据
     */
    public static HeartLocalModule loadLocalModule(Context context, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 2322, new Class[]{Context.class, String.class}, HeartLocalModule.class);
        if (result.isSupported) {
            return (HeartLocalModule) result.result;
        }
        // A missing record, empty extensions, or any exception while querying or parsing the JSON
        // yields null, which callers treat as having no stored totals.
        try {
            LogRecord record = LogStorage.getInstance().query(context, type);
            if (record != null && !TextUtils.isEmpty(record.extensions))
                return new Gson().fromJson(record.extensions, HeartLocalModule.class);
        } catch (Exception e) {
        }
        return null;
    }

    // 存本地、并上报服务器
    public final void saveAndReport(Context context, Map<String, String> map, DataUpModel dataUpModel) {
        if (PatchProxy.proxy(new Object[]{context, map, dataUpModel}, this, changeQuickRedirect, false, 2323, new Class[]{Context.class, Map.class, DataUpModel.class}, Void.TYPE).isSupported)
            return;
        try {
            // When CdnConfig's heartbeat setting is 0 nothing is saved or sent, but the client
            // request uuid is still copied into AnalyticsManager. Otherwise the map is turned into
            // JSON with Gson, the record is saved before it is sent, and send results never come
            // back here because sendLog runs asynchronously.
            if (CdnConfig.getInstance().getHeartbeats() != 0) {
                LogRecord record = new LogRecord(new Gson().toJson(map));
                LogStorage.getInstance().save(context, record);
                sendLog(context, record);
            }
            AnalyticsManager.getInstance().setClientRequestUuid(dataUpModel.getClient_request_uuid());
        } catch (Exception e) {
        }
    }

    /**
     * 上报日志
     */
    public void sendLog(Context context, final LogRecord record) {
        if (PatchProxy.proxy(new Object[]{context, record}, this, changeQuickRedirect, false, 2324, new Class[]{Context.class, LogRecord.class}, Void.TYPE).isSupported)
            return;
        try {
            // The body is an object whose logs array holds one entry, with buildJson's output
            // under kvs and the send time, not the record's logTime, under ts. The same
            // jsonObject.toString() supplies both the body and the L-Sign value, so the signature
            // covers the exact text sent.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("logs", jsonArray);

            JSONObject logEntry = new JSONObject();
            logEntry.put("log_id", record.logId);  //事件id 上报唯一键
            logEntry.put("trace_id", traceId); // 事件追踪 id
            logEntry.put("ts", String.valueOf(System.currentTimeMillis()));  //时间戳
            logEntry.put("level", "2");        // 事件等级
            logEntry.put("kvs", buildJson(record)); //事件已定义好的字段

            jsonArray.put(logEntry);

            // 创建请求体
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString()
            );
            // 创建请求
            Request request = new Request.Builder()
                    .url(HttpUtils.serverUrl("https://logs.example/collector/api/report"))
                    .addHeader("L-App-Id", "YOUR_APP_ID")
                    .addHeader("L-Topic-Id", "EVENT-LOG-TOPIC")
                    .addHeader("L-Sign", SignUtils.sign(jsonObject.toString()))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .post(body)
                    .build();

            // 异步执行请求
            httpClient.newCall(request).enqueue(new Callback() {
                // Network failures are ignored, with no retry or log.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing without reading releases the connection back to the client; the
                    // status code is never checked.
                    response.close();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Copies the record's fields into one flat JSON object; bd_id, buvid and udid are left out
     * when null or empty, and distinct_id repeats logId. If a put throws, the fields added before
     * it are still returned.
     */
    public final JSONObject buildJson(LogRecord logRecord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logRecord}, this, changeQuickRedirect, false, 2325, new Class[]{LogRecord.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extensions", logRecord.extensions);
            jsonObject.put("logTime", logRecord.logTime);
            jsonObject.put("logType", logRecord.logType);
            jsonObject.put("user_id", logRecord.userId);
            jsonObject.put("server_id", logRecord.serverId);
            jsonObject.put("game_id", logRecord.gameId);
            jsonObject.put("sdk_ver", logRecord.sdkVer);
            jsonObject.put("app_id", logRecord.appId);
            jsonObject.put("app_ver", logRecord.appVer);
            jsonObject.put("merchant_id", logRecord.merchantId);
            if (!TextUtils.isEmpty(logRecord.bdId)) {
                jsonObject.put("bd_id", logRecord.bdId);
            }
            if (!TextUtils.isEmpty(logRecord.buvid)) {
                jsonObject.put("buvid", logRecord.buvid);
            }
            if (!TextUtils.isEmpty(logRecord.udid)) {
                jsonObject.put("udid", logRecord.udid);
            }
            jsonObject.put("channel_id", logRecord.channelId);
            jsonObject.put("distinct_id", logRecord.logId);
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
