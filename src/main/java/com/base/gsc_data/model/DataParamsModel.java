/*
 * The five ids are kept as plain nullable strings. CommonTools checks them through the getters and
 * builds request bodies from the field names, so those names are the body keys.
 */
package com.base.gsc_data.model;

/** The user and game ids every heartbeat and data report carries. */
public class DataParamsModel {
    /**
     * Renaming any of these fields changes the key it is sent under, because bodies are built from
     * the field names by reflection.
     */
    private String uid, server_id, app_id, merchant_id, appkey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
