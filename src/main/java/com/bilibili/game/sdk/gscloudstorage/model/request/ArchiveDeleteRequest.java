/*
 * Builds the multipart form POST that asks /storage/deleteStorage to remove one archive. Each
 * constructor takes one base URL or a list, sets the path and probe path, then stores the account,
 * channel and archive values. buildRequestBody turns those values into form parts, and
 * generateRequest hands that body to PostRequest.buildRequest.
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

public class ArchiveDeleteRequest extends PostRequest {

    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    /**
     * Optional; a null map simply adds no ext part to the body.
     */
    public Map<String,String> extParams;
    public String archiveId;
    public String archiveName;
    public String gameVersion;

    public ArchiveDeleteRequest(String baseUrl, String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> extParams, String archiveId,
                                String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/deleteStorage");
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

    public ArchiveDeleteRequest(List<String> baseUrlList, String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> extParams, String archiveId,
                                String archiveName, String gameVersion) {
        super(baseUrlList);
        setRequestPath("/storage/deleteStorage");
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
        // A new random requestId is made on every call, so two requests generated from one object
        // carry different ids; parts go out in the order they are added here.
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

        // The map is sent as a JSON object string, so {slot=2} becomes the ext part {"slot":"2"};
        // if the conversion throws, the part is skipped and the rest of the body is still built.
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
     * Builds a fresh body on each call, so the same delete can be sent again with a new requestId.
     */
    public Request generateRequest() {
        return super.buildRequest(buildRequestBody());
    }
}
