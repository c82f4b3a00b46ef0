package com.calvalio.base.utils;

import android.util.Log;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

import java.util.Map;

public class UserInfoUtils {
    private static final String TAG = "GSCUserInfo";

    /** Reports an SDK event (online, offline, foreground...). */
    public static void trackData(String event) {
        Log.d(TAG, "track " + event);
    }

    /** Reports a module's event with its fields. */
    public static void trackData(String module, String event, String name, boolean once, Map<String, String> fields) {
        Log.d(TAG, "track " + module + "/" + event + "/" + name + " " + fields);
    }

    /** Logs a step of a payment. */
    public static void logData(String step, String result, UserInfoModel user, String code, String message,
                               String type, String a, String b, String c, String d, String e, OrderReqModel order) {
        Log.d(TAG, "pay " + step + " result " + result + " code " + code + " " + message);
    }

    /** The signed-in user, or null. */
    public static UserInfoModel isLogin() {
        return UserDbManager.getInstance().getCurrentUser();
    }
}
