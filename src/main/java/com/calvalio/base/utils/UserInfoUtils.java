package com.calvalio.base.utils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

import java.util.HashMap;
import java.util.Map;

/** The SDK's own event reports, handed to the tracker (whose CDN strategy decides whether they are sent). */
public class UserInfoUtils {

    /** Reports an SDK event (online, offline, foreground...). */
    public static void trackData(String event) {
        BaseSDKConnectManager.getInstance().reportEvent(event, new HashMap<String, String>());
    }

    /** Reports a module's event with its fields. */
    public static void trackData(String module, String event, String name, boolean once, Map<String, String> fields) {
        BaseSDKConnectManager.getInstance().reportCustomEvent(once, module, event, name, "1", fields);
    }

    /** Reports a step of a payment with the user's uid and the order's ids and amount. */
    public static void logData(String step, String result, UserInfoModel user, String code, String message,
                               String type, String a, String b, String c, String d, String e, OrderReqModel order) {
        Map<String, String> fields = new HashMap<>();
        fields.put("step", step);
        fields.put("result", result);
        fields.put("code", code);
        fields.put("message", message);
        fields.put("uid", user == null ? "" : user.uid);
        if (order != null) {
            fields.put("out_trade_no", order.out_trade_no);
            fields.put("role", order.role);
            fields.put("total_fee", String.valueOf(order.total_fee));
        }
        BaseSDKConnectManager.getInstance().reportEvent("pay", fields);
    }

    /** The signed-in user, or null. */
    public static UserInfoModel isLogin() {
        return UserDbManager.getInstance().getCurrentUser();
    }
}
