/*
 * Builds one heartbeat log entry: a fresh UUID as its id, the current time in ms as a string, the
 * heartbeat tag as its type, the uid from the extensions JSON, and the ids read from UpDataModel
 * at construction time.
 */
package unnamed;

import com.calvalio.base.model.UpDataModel;

import org.json.JSONObject;

import java.util.UUID;

/** One entry of the heartbeat timing log: its fields (extensions, a JSON object) and the SDK's ids. */
public class LogRecord {
    public String extensions, logId, logTime, logType, userId, serverId, gameId, sdkVer, appId, appVer, merchantId,
            bdId, buvid, udid, channelId;

    public LogRecord(String extensions) {
        this.extensions = extensions;
        logId = UUID.randomUUID().toString();
        logTime = String.valueOf(System.currentTimeMillis());
        logType = ServerConfig.heartBeatTag;
        try {
            // optString gives "" when uid is absent; the catch gives "" as well when extensions is
            // null or not a JSON object.
            userId = new JSONObject(extensions).optString("uid");
        } catch (Exception e) {
            userId = "";
        }
        serverId = UpDataModel.getServer_id();
        gameId = UpDataModel.getGame_id();
        sdkVer = UpDataModel.getSdk_ver();
        appId = UpDataModel.getApp_id();
        appVer = UpDataModel.versionName();
        merchantId = UpDataModel.getMerchant_id();
        buvid = UpDataModel.curBuvid();
        udid = UpDataModel.udid();
        channelId = UpDataModel.getChannel_id();
    }
}
