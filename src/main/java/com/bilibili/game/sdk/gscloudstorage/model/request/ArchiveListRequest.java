/*
 * Builds the multipart form POST to /storage/listStorage for one account, channel and game
 * version. The constructors take one base URL or a list, set the path and probe path, and store
 * the values; buildRequestBody turns them into form parts, and generateRequest passes that body to
 * PostRequest.buildRequest.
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

public class ArchiveListRequest extends PostRequest {

    public String gameId;

    public String userId;

    public String accessToken;

    public String channelId;

    /**
     * Optional; when null the form has no ext part.
     */
    public Map<String, String> extParams;

    public String gameVersion;

    public ArchiveListRequest(String baseUrl, String gameId, String userId, String accessToken,
                              String channelId, Map<String, String> extParams, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/listStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.gameVersion = gameVersion;
    }

    public ArchiveListRequest(List<String> baseUrlList, String gameId, String userId, String accessToken,
                              String channelId, Map<String, String> extParams, String gameVersion) {
        super(baseUrlList);
        setRequestPath("/storage/listStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.gameVersion = gameVersion;
    }

    @Override
    public RequestBody buildRequestBody() {
        // pageSize and pageNo are fixed at "1", asking for page 1 with a page size of 1; no field
        // holds them, so changing the paging means editing these literals. requestId is a new UUID
        // on each call.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("gameVersion", gameVersion)
                .addFormDataPart("pageSize", "1")
                .addFormDataPart("pageNo", "1");

        // The map goes out as one JSON object string, e.g. {slot=2} as {"slot":"2"}; a conversion
        // that throws only drops this part.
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
     * Builds a new body on each call, so repeated calls yield requests with different requestIds.
     */
    public Request generateRequest() {
        return super.buildRequest(buildRequestBody());
    }
}
