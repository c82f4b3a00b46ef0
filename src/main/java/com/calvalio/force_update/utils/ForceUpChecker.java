/*
 * Sends app_id, version_code and server_type to the force-update endpoint through
 * BaseModel.execute and reports through ForceUpCallback, with one onResult call for a reply and
 * one for an error. A reply counts only with code 0 and a data object, which Gson parses into
 * ForceUpBean. isNewer then compares the published android_game_version with the running code as
 * whole numbers.
 */
package com.calvalio.force_update.utils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.ArchiveRequestCallback;

/**
 * Asks the SDK server for the app's update config and compares its version with the running one:
 * a newer published version is a forced update. No config, or a failed request, is none.
 */
public class ForceUpChecker extends BaseModel {
    public interface ForceUpCallback {
        void onResult(boolean isForceUp, ForceUpBean response);
    }

    public void check(final ForceUpCallback callback, final String versionCode, String serverType) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", UpDataModel.getApp_id());
        params.put("version_code", versionCode);
        params.put("server_type", serverType);
        execute(params, "/api/client/force_update", new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                ForceUpBean bean = null;
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    if (object.optInt("code", -1) == 0 && data != null) {
                        bean = new Gson().fromJson(data.toString(), ForceUpBean.class);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a Gson failure counts as no config.
                    bean = null;
                }
                // The bean is passed even when it is not newer, so callers can still read it; e.g.
                // published "12" against running "10" gives true, and "10" against "10" gives
                // false.
                callback.onResult(bean != null && isNewer(bean.android_game_version, versionCode), bean);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // A request error reports no update and no bean.
                callback.onResult(false, null);
            }
        });
    }

    static boolean isNewer(String published, String running) {
        try {
            // Both versions must be plain integers after trimming; null or text such as "1.2.0"
            // throws and makes the result false.
            return Long.parseLong(published.trim()) > Long.parseLong(running.trim());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getDefaultUrls();
    }
}
