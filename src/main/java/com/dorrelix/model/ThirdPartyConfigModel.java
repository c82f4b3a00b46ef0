/*
 * Unlike the share-config model, this one parses the answer itself. An anonymous
 * ModelRequestCallback overrides only onSuccess to unwrap the server's envelope into
 * ThirdPartyConfig objects. Transport failures and onComplete still go through the base class
 * unchanged.
 */
package com.dorrelix.model;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.mvp.Callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Asks the SDK server for the video-editor apps (scheme, token, download page) that can open a
 * deep link. The deep link comes URL-encoded and is sent as it is.
 */
public class ThirdPartyConfigModel extends BaseModel {
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    public void execute(String deepLink, Callback<List<ThirdPartyConfig>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deep_link", deepLink);
        execute(params, "/api/client/third_party/config", new ModelRequestCallback(callback) {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply with no "code" counts as -1, so it fails with code -1; only code 0
                    // goes on to parsing.
                    int code = object.optInt("code", -1);
                    if (code != 0) {
                        callback.onFailure(object.optString("message"), code);
                        return;
                    }
                    // getJSONArray throws if "data" is missing or is not an array, and that ends
                    // in the catch below; Gson maps "download_url" through the field's
                    // SerializedName.
                    List<ThirdPartyConfig> configs = new Gson().fromJson(object.getJSONArray("data").toString(),
                            new TypeToken<List<ThirdPartyConfig>>() {
                            }.getType());
                    callback.onSuccess(configs);
                } catch (Exception e) {
                    // Any parse error, non-JSON text included, reaches the callback as a failure
                    // with code -1 and the exception's message.
                    callback.onFailure(e.getMessage(), -1);
                }
            }
        });
    }
}
