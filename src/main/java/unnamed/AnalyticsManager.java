package unnamed;

import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_data.interfaces.PreDefined;
import com.calvalio.base.model.UpDataModel;

import org.json.JSONObject;

/**
 * The data module's state: the heartbeat interval (from the CDN and business configs, then the server's recRate),
 * the last heartbeat's duration, the server's clock and the day's timing counters.
 */
public class AnalyticsManager {
    /** A realtime answer with this code says the player's session is no longer valid. */
    public static final int CODE_ACCOUNT_INVALID = -101;
    /** The CallbackManager key that GSCPubCommon's account listener hears. */
    public static final String KEY_ACCOUNT_INVALID = "key_account_invalid";
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private PreDefined preDefined;
    private volatile long heartBeatInterval = 60_000L;
    private volatile long heartBeatTime;
    private volatile long clockOffset;
    private long totalTime, totalSuccessTime, totalCount, systemTimestamp;
    private String clientRequestUuid;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(PreDefined preDefined) {
        this.preDefined = preDefined;
        heartBeatInterval = Math.max(heartBeatInterval, preDefined.getMinimumIntervalTime());
    }

    /** The CDN config's "heartbeat_interval", in seconds. */
    public void applyCdnConfig(JSONObject conf) {
        applyInterval(conf.optLong("heartbeat_interval"));
    }

    /** The business config's data.heartbeat_interval, in seconds; loadType 0 is the server's, 1 the saved copy. */
    public void applyBusinessConfig(JSONObject conf, int loadType) {
        JSONObject data = conf.optJSONObject("data");
        if (data != null) applyInterval(data.optLong("heartbeat_interval"));
    }

    private void applyInterval(long seconds) {
        long ms = seconds * 1000L;
        if (ms > 0 && (preDefined == null || ms >= preDefined.getMinimumIntervalTime())) heartBeatInterval = ms;
    }

    /** Every realtime answer: a session that is no longer valid is told to the account listener. */
    public void parseCommonResponse(JSONObject response) {
        if (response.optInt("code") == CODE_ACCOUNT_INVALID) {
            CallbackManager.getInstance().getCallback().callback(KEY_ACCOUNT_INVALID, null);
        }
    }

    /** A heartbeat answer's "ts" (the server's clock, ms) sets the clock the timing log counts days by. */
    public void parseHeartBeatResponse(JSONObject response) {
        long ts = response.optLong("ts");
        if (ts > 0) clockOffset = ts - System.currentTimeMillis();
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** How long the last heartbeat request took, in µs. */
    public long getHeartBeatTime() {
        return heartBeatTime;
    }

    public void setHeartBeatTime(long micros) {
        heartBeatTime = micros;
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(long ms) {
        heartBeatInterval = ms;
    }

    public synchronized void resetTotalTime() {
        totalTime = 0;
    }

    public synchronized void resetTotalSuccessTime() {
        totalSuccessTime = 0;
    }

    public synchronized void resetTotalCount() {
        totalCount = 0;
    }

    public synchronized long getTotalTime() {
        return totalTime;
    }

    public synchronized void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public synchronized long getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public synchronized void setTotalSuccessTime(long totalSuccessTime) {
        this.totalSuccessTime = totalSuccessTime;
    }

    public synchronized long getTotalCount() {
        return totalCount;
    }

    public synchronized void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public synchronized long getSystemTimestamp() {
        return systemTimestamp;
    }

    public synchronized void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public synchronized String getClientRequestId() {
        return clientRequestUuid;
    }

    public synchronized void setClientRequestUuid(String uuid) {
        clientRequestUuid = uuid;
    }

    public String getClientRequestUdid() {
        return UpDataModel.udid();
    }
}
