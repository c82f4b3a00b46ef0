package com.dorrelix.model;

import com.calvalio.base.mvp.ModelCallback;
import com.dorrelix.net.ShareCDNConfig;
import com.http.lib.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asks for the CDN line config on ShareCDNConfig's current lines, with its timeout and switch
 * count. The callback gets the response text.
 */
public class ConfigModel {
    public void execute(String url, Map<String, Object> params, ModelCallback callback) {
        ShareCDNConfig config = ShareCDNConfig.getInstance();
        List<String> lines;
        synchronized (config.lock) {
            lines = new ArrayList<>(config.currentCommonNetList());
        }
        GetRequest request = new GetRequest(config.getConfigInitSwitchTimes(), lines);
        request.setRequestPath(url);
        request.setTimeout(TimeUnit.MILLISECONDS.toSeconds(config.getConfigInitTimeout()));
        if (params != null) request.setParams(params);
        request.execute(new ModelRequestCallback(callback));
    }
}
