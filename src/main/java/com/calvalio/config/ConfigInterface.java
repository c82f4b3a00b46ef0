/*
 * Fetches two configs from the config server with GET requests built by get(), which targets
 * ShareCDNConfig.COMMON_LIST_DEFAULT_HTTPS and adds app_id and sdk_ver to each. Each reply goes
 * through CommonPresenter.answer, and CommonPresenter.dataOf extracts its data part before it is
 * cached in CdnCacheStore. The CDN config is then parsed with Gson and handed to CdnConfig, which
 * decides when the caller's success callback runs. The route config is only cached.
 */
package com.calvalio.config;

import android.content.Context;

import com.calvalio.base.CdnConfig;
import com.calvalio.base.db.CdnCacheStore;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.interfaces.StatusCallback;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.IConfigService;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.dorrelix.net.ShareCDNConfig;
import com.http.lib.request.GetRequest;

import com.google.gson.Gson;

/** The CDN config (the SDK's switches) and the route config, from the config server. */
public class ConfigInterface implements IConfigService {
    @Override
    public void init(Context context) {
    }

    /** Fetches the CDN config, keeps it under "cdn_s" and applies it; success is called after CdnConfig has it. */
    @Override
    public void doGetCDN(final ResultCallback success, final ResultCallback failure) {
        get("/sdk/cdn_config").execute(CommonPresenter.answer(new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                String data = CommonPresenter.dataOf(msg);
                // The raw data string is cached before parsing, so it is stored even if Gson then
                // fails on it.
                CdnCacheStore.getInstance().putString("cdn_s", data);
                // A new Gson is made per reply, and the success callback travels with the parsed
                // model instead of being called here.
                CdnConfig.getInstance().applyCdnResponse(new Gson().fromJson(data, CDNResModel.class), success);
            }

            @Override
            public void onFailed(String msg) {
                // Failure is reported through the failure callback's onSuccess with the message
                // unchanged, so callers tell outcomes apart by which callback fires.
                failure.onSuccess(msg);
            }
        }));
    }

    /** Fetches the server lines and keeps them under "route_config". */
    @Override
    public void doGetRouteConfig(boolean init) {
        get("/sdk/route_config").execute(CommonPresenter.answer(new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                CdnCacheStore.getInstance().putString("route_config", CommonPresenter.dataOf(msg));
            }

            // A failed route fetch leaves whatever is already cached under route_config in place.
            @Override
            public void onFailed(String msg) {
            }
        }));
    }

    /**
     * Every request from this class shares the same host and parameters, with app_id and sdk_ver
     * read from UpDataModel at call time.
     */
    private static GetRequest get(String path) {
        GetRequest request = new GetRequest(ShareCDNConfig.COMMON_LIST_DEFAULT_HTTPS);
        request.setRequestPath(path);
        request.setParams("app_id", UpDataModel.getApp_id());
        request.setParams("sdk_ver", UpDataModel.getSdk_ver());
        return request;
    }
}
