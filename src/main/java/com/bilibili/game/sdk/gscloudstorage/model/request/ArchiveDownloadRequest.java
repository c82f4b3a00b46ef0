/*
 * Builds the multipart form POST that asks /storage/downloadStorage for one archive. The two
 * constructors differ only in taking one base URL or a list; both set the path and probe path and
 * store the account, channel, archive and version values. generateRequest turns those values into
 * a body through buildRequestBody and passes it to PostRequest.buildRequest.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.http.lib.request.PostRequest;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.ArchiveConfig;

public class ArchiveDownloadRequest extends PostRequest {

    public String gameId;

    public String userId;

    public String accessToken;

    public String channelId;

    /**
     * May be null, in which case the body carries no ext part.
     */
    public Map<String,String> extParams;

    public String archiveId;

    public String archiveName;

    public String gameVersion;

    public ArchiveDownloadRequest(String baseUrl, String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> extParams, String archiveId,
                                  String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/downloadStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public ArchiveDownloadRequest(List<String> baseUrlList, String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> extParams, String archiveId,
                                  String archiveName, String gameVersion) {
        super(baseUrlList);
        setRequestPath("/storage/downloadStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    @Override
    public RequestBody buildRequestBody() {
        // requestId is a fresh random UUID on every call, so it changes each time the body is
        // built; the other parts are the stored fields, in this order.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("archiveId", archiveId)
                .addFormDataPart("archiveName", archiveName)
                .addFormDataPart("gameVersion", gameVersion);

        // The map is serialized as one JSON object, so {slot=2} is sent as {"slot":"2"}; if that
        // throws, only the ext part is dropped and the body is still returned.
        if(extParams != null) {
            try {
                JSONObject jsonExt = new JSONObject(extParams);
                builder.addFormDataPart("ext", jsonExt.toString());
            } catch (Exception e) {

            }
        }

        return builder.build();
    }

    /**
     * Each call rebuilds the body, so every request it returns has its own requestId.
     */
    public Request generateRequest() {
        return super.buildRequest(buildRequestBody());
    }
}
