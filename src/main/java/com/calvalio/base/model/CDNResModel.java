/*
 * Holds the CDN config as plain public fields; the nested, free-form sections stay Gson JsonObject
 * trees rather than becoming typed models.
 */
package com.calvalio.base.model;

import com.google.gson.JsonObject;

/** The CDN config: the SDK's switches, as CdnConfig applies them. */
public class CDNResModel {
    public SdkSwitch sdk_switch;
    public JsonObject channelConfig;
    public String[] relative_apps;
    public String[] disable_exit_gameid_android;
    public String[] web_url_white_list;
    public JsonObject error_code;
    public ApmConfig apm_config;
    public JsonObject baseCmptConfigNew;
    public JsonObject dynamic;

    /**
     * The numeric switches are ints that stay 0 until set, so a switch never filled in reads as 0;
     * one boolean, the page URLs and a string list make up the rest.
     */
    public static class SdkSwitch {
        public int auto_login_use_cache, config_init_timeout, config_init_switch_times, config_login_timeout,
                config_activate_interval_time, config_login_switch_times, android_head_connect_timeout,
                android_head_so_timeout, android_connect_timeout, android_so_timeout, android_http_retry_switch,
                userinfo_switch_count, login_switch_nocache_count, login_switch_cache_count,
                guest_update_realname_verified, useNewSSOLogin, oaid_switch_new, enable_login_route_config,
                enable_init_route_config, fingerprint_switch, queryOrderDelayMillis, oaid2ActivateDelayMillis,
                retryCount, delayMillis, cobbler, bgc_plugin;
        public boolean android_https_error_intercept_switch;
        public String licenceUrl, privacyUrl, serviceUrl, realNameUrl, sdkYHXYJointUrl;
        /**
         * Stays null, not an empty array, when no list is set.
         */
        public String[] android_limit_request;
    }
}
