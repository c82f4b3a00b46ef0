package com.calvalio.base.model;

import android.app.Application;
import android.os.Build;

import com.base.commonlib.buvid.BiliIds;
import com.base.commonlib.udid.Udids;
import com.calvalio.base.utils.CommonUtils;

/** The game's ids and this device's, sent with every request to the SDK's servers. */
public class UpDataModel {
    public static final String SDK_VER = "5.4.2";
    public static String appKey = "";
    public static String role = "";
    public static String wxappid = "";
    public static String net = "wifi";
    public static String osVer = Build.VERSION.RELEASE;
    private static String merchant_id = "", app_id = "", server_id = "", access_key = "", ad_info = "";
    private static String cpServerId = "", cpServerName = "", roleId = "";

    public static String getMerchant_id() {
        return merchant_id;
    }

    public static void setMerchant_id(String value) {
        merchant_id = value;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static void setApp_id(String value) {
        app_id = value;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static void setServer_id(String value) {
        server_id = value;
    }

    /** The game id is the app id. */
    public static String getGame_id() {
        return app_id;
    }

    public static String getChannel_id() {
        return "1";
    }

    public static String getSdk_type() {
        return "1";
    }

    public static String getSdk_ver() {
        return SDK_VER;
    }

    public static String getAccess_key() {
        return access_key;
    }

    public static void setAccess_key(String value) {
        access_key = value;
    }

    public static String getAd_info() {
        return ad_info;
    }

    public static String getCpServerId() {
        return cpServerId;
    }

    public static void setCpServerId(String value) {
        cpServerId = value;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    public static void setCpServerName(String value) {
        cpServerName = value;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String value) {
        roleId = value;
    }

    public static String curBuvid() {
        return BiliIds.buvid();
    }

    public static String udid() {
        return Udids.udid();
    }

    public static String model() {
        return Build.MODEL;
    }

    public static String brand() {
        return Build.BRAND;
    }

    public static String versionName() {
        Application app = CommonUtils.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
