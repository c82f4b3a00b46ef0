package com.calvalio.common_interface.interfaces;

import android.content.Context;
import android.util.Log;

import com.calvalio.base.db.CdnCacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.AutoLoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.interfaces.StatusCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.http.lib.exception.HttpException;
import com.http.lib.request.PostRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ArchiveRequestCallback;
import unnamed.ServerConfig;

/**
 * The SDK business server's calls. Each posts the game's and the device's ids with its own fields; answers are JSON
 * {code, message, data} and reach the callbacks on the main thread. The requests go out through the HTTP lib,
 * which switches to the next line when one fails.
 */
public class CommonPresenter {
    private static final String TAG = "GSCCommon";

    public static void activate() {
        post("/api/client/activate", fields(), logOnly("activate"));
    }

    /** Records a new role of the signed-in user: the channel passes the role's name and id. */
    public static void createRole(String roleName, String roleId) {
        Map<String, String> f = userFields();
        f.put("role_name", roleName);
        f.put("role_id", roleId);
        post("/api/client/create_role", f, logOnly("create_role"));
    }

    /** Tells the server which game server and role the user entered: SdkManager passes them in this order. */
    public static void notifyZone(String uid, String serverId, String serverName, String roleId, String roleName) {
        Map<String, String> f = userFields();
        f.put("uid", uid);
        f.put("cp_server_id", serverId);
        f.put("cp_server_name", serverName);
        f.put("role_id", roleId);
        f.put("role_name", roleName);
        post("/api/client/notify_zone", f, logOnly("notify_zone"));
    }

    public static void getNoticeList(final ResultCallback callback) {
        post("/api/client/notice_list", fields(), new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /** Renews a kept login; a refused token clears it. */
    public static void doAutoLogin(UserInfoModel userInfo, Context context, final AutoLoginCallback callback) {
        Map<String, String> f = fields();
        f.put("access_key", userInfo.access_token);
        post("/api/client/auto_login", f, new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                UserInfoModel user = new Gson().fromJson(dataOf(msg), UserInfoModel.class);
                UserDbManager.getInstance().setCurrentUser(user);
                callback.onSuccess(user);
            }

            @Override
            public void onFailed(String msg) {
                UserDbManager.getInstance().clearCurrentUser();
                callback.onFailed(msg);
            }
        });
    }

    /** Fetches the phone country codes and keeps them for the phone login screens. */
    public static void doCountryList() {
        post("/api/client/country_list", fields(), new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                CdnCacheStore.getInstance().putString("country_list", dataOf(msg));
            }

            @Override
            public void onFailed(String msg) {
                Log.w(TAG, "country_list " + msg);
            }
        });
    }

    /** Asks for an unfinished order: SdkManager passes the amount and the order id. */
    public static void getOrderResume(UserInfoModel userInfoModel, String totalAmount, String orderId,
                                      final ResultCallback callback) {
        Map<String, String> f = fields();
        f.put("uid", userInfoModel.uid);
        f.put("access_key", userInfoModel.access_token);
        f.put("total_amount", totalAmount);
        f.put("order_id", orderId);
        post("/api/client/order_resume", f, new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(String msg) {
                callback.onSuccess(msg);
            }
        });
    }

    /** The ids every request carries. */
    public static Map<String, String> fields() {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("merchant_id", UpDataModel.getMerchant_id());
        f.put("app_id", UpDataModel.getApp_id());
        f.put("server_id", UpDataModel.getServer_id());
        f.put("channel_id", UpDataModel.getChannel_id());
        f.put("sdk_ver", UpDataModel.getSdk_ver());
        f.put("udid", UpDataModel.udid());
        f.put("buvid", UpDataModel.curBuvid());
        f.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return f;
    }

    private static Map<String, String> userFields() {
        Map<String, String> f = fields();
        UserInfoModel user = UserDbManager.getInstance().getCurrentUser();
        f.put("access_key", user == null ? "" : user.access_token);
        return f;
    }

    /** Posts to the SDK server's lines: code 0 gives the whole answer to onSuccess, else to onFailed. */
    public static void post(String path, Map<String, String> fields, StatusCallback callback) {
        PostRequest request = new PostRequest(ServerConfig.httpsSdkUrls);
        request.setRequestPath(path);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            request.setParams(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        request.execute(answer(callback));
    }

    /** Hands a JSON answer on (on the main thread): code 0 succeeds; a failed request gives {code, message}. */
    public static ArchiveRequestCallback<String> answer(final StatusCallback callback) {
        return new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(okhttp3.Request request, String result) {
                boolean ok;
                try {
                    ok = new JSONObject(result).optInt("code", -1) == 0;
                } catch (org.json.JSONException e) {
                    ok = false;
                    result = error("-1", "bad answer");
                }
                if (ok) callback.onSuccess(result);
                else callback.onFailed(result);
            }

            @Override
            public void onError(okhttp3.Request request, HttpException e) {
                callback.onFailed(error(String.valueOf(e.getErrorCode()), String.valueOf(e.getMessage())));
            }
        };
    }

    /** The "data" member of an answer, as JSON text. */
    public static String dataOf(String answer) {
        try {
            return new JSONObject(answer).optString("data");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    private static String error(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    private static StatusCallback logOnly(final String call) {
        return new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, call + " ok");
            }

            @Override
            public void onFailed(String msg) {
                Log.w(TAG, call + " failed " + msg);
            }
        };
    }
}
