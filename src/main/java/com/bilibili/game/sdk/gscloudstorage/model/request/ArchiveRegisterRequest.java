/*
 * Builds the multipart form POST to /account/registerAccount, carrying only the game, user, token
 * and channel values plus optional ext data, with no archive or version fields. The constructors
 * take one base URL or a list, and generateRequest hands the body from buildRequestBody to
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

public class ArchiveRegisterRequest extends PostRequest {

    public String gameId;

    public String userId;

    public String accessToken;

    public String channelId;

    /**
     * Optional extra values; null leaves the ext part out.
     */
    public Map<String,String> extParams;

    public ArchiveRegisterRequest(String baseUrl, String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> extParams) {
        super(baseUrl);
        setRequestPath("/account/registerAccount");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
    }

    public ArchiveRegisterRequest(List<String> baseUrlList, String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> extParams) {
        super(baseUrlList);
        setRequestPath("/account/registerAccount");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
    }

    @Override
    public RequestBody buildRequestBody() {
        // A new random requestId is created on each call, followed by the four account parts in
        // this order.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId);

        // Serializes the map as one JSON object, so {slot=2} is sent as {"slot":"2"}; if that
        // throws, only the ext part is lost.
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
     * Rebuilds the body on each call, so two requests from one object never share a requestId.
     */
    public Request generateRequest() {
        return super.buildRequest(buildRequestBody());
    }
}
