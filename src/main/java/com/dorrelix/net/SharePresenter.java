/*
 * Fetches two remote configs and feeds them into the ShareCDNConfig singleton. Each entry point
 * starts a request through a model class and handles the reply in an anonymous callback: a parsed
 * reply is applied to the singleton and its raw JSON saved to preferences, while a parse error or
 * request failure reapplies the last saved JSON instead. The CDN config uses the key
 * "share_cdn_config_s" and is applied only when its code is "0"; the share config uses
 * "share_config_s", which ShareCDNConfig also reads as its own fallback.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.utils.SPUtils;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.model.ConfigModel;
import com.dorrelix.model.ShareConfigModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * newConfig picks the endpoint: true sends version "3" to ShareConstant.CONFIG, false sends
     * empty params to ShareConstant.CONFIG_OLD. Results arrive only through the callback below.
     */
    public static void getCDNConfig(boolean newConfig) {
        if (PatchProxy.proxy(new Object[]{new Byte(newConfig ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7470, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        String url;
        if (newConfig) {
            params.put("version", "3");
            url = ShareConstant.CONFIG;
        } else {
            url = ShareConstant.CONFIG_OLD;
        }
        new ConfigModel().execute(url, params, new ModelCallback() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7474, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply is cast to String and handed to the typed overload, which does the
                // parsing.
                onSuccess((String) o);
            }

            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7472, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {

                    final ConfigResModel model = new Gson().fromJson(result, ConfigResModel.class);
                    // Only a code of "0" is applied and saved; any other code leaves the current
                    // lists and the saved copy as they were, with no fallback.
                    if (TextUtils.equals("0", model.code)) {
                        ShareCDNConfig.getInstance().setConfig(model);
                        // Saving comes after setConfig, so only a reply that has already been
                        // applied is stored.
                        SPUtils.put(CommonUtils.getApplication(), "share_cdn_config_s", result);
                    }
                } catch (Throwable e) {
                    // Reached when the reply does not parse or the model is null (model.code then
                    // throws); the last reply saved under "share_cdn_config_s" is applied instead,
                    // if there is one.
                    String configString = (String) SPUtils.get(CommonUtils.getApplication(), "share_cdn_config_s", "");
                    if (!TextUtils.isEmpty(configString)) {
                        ConfigResModel model = new Gson().fromJson(configString, ConfigResModel.class);
                        ShareCDNConfig.getInstance().setConfig(model);
                    }

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 7473, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // A request failure takes the same saved copy as a parse failure; with nothing
                // saved, the current lists stay as they are.
                String s = (String) SPUtils.get(CommonUtils.getApplication(), "share_cdn_config_s", "");
                if (!TextUtils.isEmpty(s)) {
                    ConfigResModel model = new Gson().fromJson(s, ConfigResModel.class);
                    ShareCDNConfig.getInstance().setConfig(model);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Same fetch, apply, save and fallback pattern as getCDNConfig, but for the share panel config
     * kept under "share_config_s".
     */
    public static void getShareConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7471, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        new ShareConfigModel().execute(new ModelCallback() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7477, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((String) o);
            }

            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7475, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Unlike the CDN config there is no code check: any parsed model is handed
                    // over, including one whose code ShareService treats as closed, and the raw
                    // text is saved even when setShareConfig ignores a null model.
                    final ShareResModel model = new Gson().fromJson(result, ShareResModel.class);

                    ShareCDNConfig.getInstance().setShareConfig(model);
                    System.out.println("share config data " + result);

                    SPUtils.put(CommonUtils.getApplication(), "share_config_s", result);

                } catch (Throwable e) {
                    String configString = (String) SPUtils.get(CommonUtils.getApplication(), "share_config_s", "");
                    if (!TextUtils.isEmpty(configString)) {
                        ShareResModel model = new Gson().fromJson(configString, ShareResModel.class);
                        ShareCDNConfig.getInstance().setShareConfig(model);
                    }

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 7476, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Falls back to the last saved reply; if nothing was saved, the in-memory model is
                // left unchanged.
                String s = (String) SPUtils.get(CommonUtils.getApplication(), "share_config_s", "");
                if (!TextUtils.isEmpty(s)) {
                    ShareResModel model = new Gson().fromJson(s, ShareResModel.class);
                    ShareCDNConfig.getInstance().setShareConfig(model);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
