/*
 * Keeps one shared instance holding the config-host lists, the flag that chooses between them, and
 * the share panel model. The constructor fills the http and https lists from the static defaults.
 * setConfig then takes the https flag from a server model and, through applyConfigLists,
 * moveToFront and toNonEmptyList, moves the server's hosts to the front of each list.
 * currentCommonNetList hands out whichever list the flag selects, and the share model comes from
 * setShareConfig or, when none is held, from preferences. Most methods first ask PatchProxy and,
 * when it reports isSupported, return its result instead of running their own body.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.utils.SPUtils;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * describe: ShareCDN参数
 */

public class ShareCDNConfig {
    /**
     * Static hook passed to each PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns the proxied result, or just returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //初始化配置CDN是否使用https 1:使用
    public String configHttps = "1";
    /**
     * This field and configInitSwitchTimes are only read through their getters; nothing in this
     * class assigns them after construction.
     */
    public int configInitTimeout = 5000;

    public int configInitSwitchTimes = -1;

    public static ShareCDNConfig INSTANCE = null;

    //资源配置
    public ShareResModel mShareResModel;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareCDNConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7463, new Class[0], ShareCDNConfig.class);
        if (result.isSupported) {
            return (ShareCDNConfig) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ShareCDNConfig();
        }
        return INSTANCE;
    }

    /**
     * Field initializers run before this body, so the empty lists created at the declarations are
     * replaced here by filtered copies of the static arrays, which are already set because static
     * initialization comes first.
     */
    public ShareCDNConfig() {
        //默认线路列表
        http_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTP);
        https_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTPS);
    }

    public static String[] COMMON_LIST_DEFAULT_HTTP = new String[]{
            "http://config1.example",
            "http://config2.example",
            "http://config3.example"};
    public static String[] COMMON_LIST_DEFAULT_HTTPS = new String[]{
            "https://config1.example",
            "https://config2.example",
            "https://config3.example"};

    /**
     * Ordered host lists with the preferred host first; moveToFront reorders these same objects in
     * place.
     */
    public LinkedList<String> http_list_default = new LinkedList<>();
    public LinkedList<String> https_list_default = new LinkedList<>();

    /**
     * configHttps is overwritten without a check, so a null or any value but "1" makes
     * currentCommonNetList pick the http list. The model's http_lists value is passed as the https
     * list.
     */
    public void setConfig(ConfigResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7467, new Class[]{ConfigResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }

        this.configHttps = model.config_https;

        applyConfigLists(model.http_list, model.http_lists);

    }

    /**
     * Held around each remove-and-insert pair in moveToFront.
     */
    public final Object lock = new Object();

    /**
     * Each argument is a comma-separated host string. A null argument leaves its list untouched,
     * empty entries are dropped ("a,,b" gives [a, b]), and hosts the server does not name stay
     * behind the new ones.
     */
    public final void applyConfigLists(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 7465, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (httpList != null) {
            LinkedList<String> http_list_new = toNonEmptyList(httpList.split(","));
            if (http_list_new != null && http_list_new.size() > 0) {

                moveToFront(http_list_new, http_list_default);
            }
        }
        if (httpsList != null) {
            LinkedList<String> https_list_new = toNonEmptyList(httpsList.split(","));
            if (https_list_new != null && https_list_new.size() > 0) {
                moveToFront(https_list_new, https_list_default);
            }
        }
    }

    public final void moveToFront(LinkedList<String> new_head, LinkedList<String> old_tail) {
        if (PatchProxy.proxy(new Object[]{new_head, old_tail}, this, changeQuickRedirect, false, 7466, new Class[]{LinkedList.class, LinkedList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (new_head != null && new_head.size() > 0) {

            int rsize = new_head.size();
            // Walking backwards and inserting each value at index 0 keeps new_head's order at the
            // front and drops any earlier copy. Example: old_tail [a, b, c], new_head [c, x]: x
            // gives [x, a, b, c], then c is removed and reinserted, giving [c, x, a, b].
            for (int i = rsize - 1; i >= 0; i--) {
                String val = new_head.get(i);
                // Empty strings are skipped so they never enter a host list.
                if (!TextUtils.isEmpty(val)) {
                    synchronized (lock) {
                        old_tail.remove(val);
                        old_tail.add(0, val);
                    }
                }
            }
        }
    }

    /**
     * Never returns null: a null or empty array yields an empty list, and null or zero-length
     * items are dropped while the rest keep their order.
     */
    public final LinkedList<String> toNonEmptyList(String[] src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 7468, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        LinkedList<String>  noEmptyList = new LinkedList<String>();
        if (src != null && src.length > 0) {
            for (String item : src) {
                if (item != null  && item.length() > 0) {
                    noEmptyList.add(item);
                }
            }
        }
        return noEmptyList;
    }

    public LinkedList<String> currentCommonNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7469, new Class[0], LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        // Returns the field itself, so callers see any later reordering by applyConfigLists.
        if (TextUtils.equals(configHttps, "1")) {
            return https_list_default;
        } else {
            return http_list_default;
        }
    }


    public int getConfigInitTimeout() {
        return configInitTimeout;
    }

    public int getConfigInitSwitchTimes() {
        return configInitSwitchTimes;
    }

    /**
     * If no model is held, parses the JSON saved under "share_config_s" by SharePresenter and
     * returns it without storing it, so each such call re-reads preferences. Any exception falls
     * through to returning the field.
     */
    public ShareResModel getShareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7464, new Class[0], ShareResModel.class);
        if (result.isSupported) {
            return (ShareResModel) result.result;
        }
        try {
            if (mShareResModel == null) {
                String s = (String) SPUtils.get(CommonUtils.getApplication(), "share_config_s", "");
                return new Gson().fromJson(s, ShareResModel.class);
            }
        } catch (Exception e) {
        }

        return mShareResModel;
    }

    /**
     * Null is ignored, so a failed parse never clears a model already held.
     */
    public void setShareConfig(ShareResModel model) {
        if (model == null) {
            return;
        }


        this.mShareResModel = model;
    }
}
