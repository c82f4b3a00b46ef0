/*
 * Holds the SDK's session state in static fields shared across the process. Init and login code
 * call the setters, and request builders such as CommonPresenter.fields read the values back.
 * Device facts come straight from Build. versionName and net look up the application that
 * CommonUtils holds, so they give "" and "NONE" until a host activity is set. The access token is
 * not stored here but read from the current user in UserDbManager.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.utils.CommonUtils;

/** The SDK's session globals: the ids init and login set, the role in play, and device facts. */
public class UpDataModel {
    /**
     * Public statics that callers read and write directly, with no accessor.
     */
    public static String appKey;
    public static String role;
    public static String wxappid;

    /**
     * Each private id is null until its setter runs; CommonPresenter.post sends a null as an empty
     * string.
     */
    private static String sdk_type;
    private static String sdk_ver;
    private static String channel_id;
    private static String merchant_id;
    private static String app_id;
    private static String server_id;
    private static String game_id;
    private static String buvid;
    private static String udid;
    private static String cpServerId;
    private static String cpServerName;
    private static String roleId;

    public static String getSdk_type() { return sdk_type; }
    public static void setSdk_type(String v) { sdk_type = v; }
    public static String getSdk_ver() { return sdk_ver; }
    public static void setSdk_ver(String v) { sdk_ver = v; }
    public static String getChannel_id() { return channel_id; }
    public static void setChannel_id(String v) { channel_id = v; }
    public static String getMerchant_id() { return merchant_id; }
    public static void setMerchant_id(String v) { merchant_id = v; }
    public static String getApp_id() { return app_id; }
    public static void setApp_id(String v) { app_id = v; }
    public static String getServer_id() { return server_id; }
    public static void setServer_id(String v) { server_id = v; }
    public static String getGame_id() { return game_id; }
    public static void setGame_id(String v) { game_id = v; }
    /** The signed-in user's access token (null when nobody is signed in). */
    public static String getAccess_key() {
        // Reads the user store on each call, so a login or a sign-out shows at once.
        UserInfoModel user = UserDbManager.getInstance().getCurrentUser();
        return user == null ? null : user.access_token;
    }
    /** The ad info: nothing in this tree hands it in, so SdkManager reads the ad channel from the assets. */
    public static String getAd_info() { return null; }
    public static String getCpServerId() { return cpServerId; }
    public static void setCpServerId(String v) { cpServerId = v; }
    public static String getCpServerName() { return cpServerName; }
    public static void setCpServerName(String v) { cpServerName = v; }
    public static String getRoleId() { return roleId; }
    public static void setRoleId(String v) { roleId = v; }

    public static String curBuvid() { return buvid; }
    public static void setBuvid(String v) { buvid = v; }
    public static String udid() { return udid; }
    public static void setUdid(String v) { udid = v; }

    public static String osVer() {
        return Build.VERSION.RELEASE;
    }

    public static String brand() {
        return Build.BRAND;
    }

    public static String model() {
        return Build.MODEL;
    }

    /** The host app's version name, "" before the SDK knows the app. */
    public static String versionName() {
        // Without the application there is no package manager to ask.
        Context context = CommonUtils.getApplication();
        if (context == null) return "";
        // A lookup failure or a null version name gives "" instead of an exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "WIFI", "MOBILE", another network's type name, or "NONE". */
    @SuppressWarnings("deprecation")
    public static String net() {
        Context context = CommonUtils.getApplication();
        if (context == null) return "NONE";
        // A missing connectivity service or no active network both lead to "NONE".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        String type = info == null || !info.isConnected() ? null : info.getTypeName();
        // Upper-cased so callers can compare against "WIFI" and "MOBILE".
        return type == null ? "NONE" : type.toUpperCase();
    }
}
