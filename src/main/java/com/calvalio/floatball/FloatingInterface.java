/*
 * Fetches the floating-ball config through BaseModel.execute, parses it with Gson into
 * FloatingBean and pushes its live settings into LiveUtils. The reply must be JSON with code 0 and
 * a data object; anything else leaves LiveUtils as it was. Showing or hiding the ball goes through
 * FloatingManager to FloatBallControl.
 */
package com.calvalio.floatball;

import android.app.Activity;
import android.content.Context;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.model.FloatingBean;
import com.calvalio.floatball.openlive.LiveUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.ArchiveRequestCallback;

/** The floating ball's service: fetches its config (whose live part feeds LiveUtils) and shows or hides the ball. */
public class FloatingInterface extends BaseModel implements IFloatingService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void getConfig(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", UpDataModel.getApp_id());
        params.put("merchant_id", UpDataModel.getMerchant_id());
        execute(params, "/api/client/floating_config", new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    // A missing code defaults to -1, so a reply without it counts as a failure, as
                    // does one without a data object.
                    if (object.optInt("code", -1) != 0 || data == null) return;
                    FloatingBean bean = new Gson().fromJson(data.toString(), FloatingBean.class);
                    // A config without a live part switches live off.
                    FloatingBean.LiveConfig live = bean.live != null ? bean.live : new FloatingBean.LiveConfig();
                    // With no live part, the values passed are a null area_id and download URL and
                    // 0 for guide_display_num and is_enable.
                    LiveUtils.setLiveConfig(live.area_id, live.guide_display_num, live.bili_app_download_url, live.is_enable);
                } catch (Exception e) {
                    // not a config: keep the one known so far
                }
            }
        });
    }

    @Override
    public void switchBallVisibility(boolean visible, boolean animate) {
        // FloatingManager hands this to FloatBallControl, which changes visibility only when a
        // ball is attached.
        FloatingManager.setBallShow(visible);
    }

    @Override
    public List<String> getUrls() {
        // The base URLs this model's requests use, the same defaults ForceUpChecker and
        // FreeInterface return.
        return GSCBaseConfig.getInstance().getDefaultUrls();
    }
}
