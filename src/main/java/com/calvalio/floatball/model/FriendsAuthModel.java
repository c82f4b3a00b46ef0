/*
 * Sends three friend-relationship authorization requests (query, grant and revoke) through the
 * inherited execute call, each to its own path, and turns each JSON reply into one onSuccess or
 * onFailed call on the caller's ResultCallback. Each reply is read for "code" and "message", where
 * code "0" is the server's success. Outcomes are also reported through logData, which uses the log
 * service looked up once in the constructor. Every method and callback first asks PatchProxy
 * whether a replacement handles the call, and returns at once if it does.
 */
package com.calvalio.floatball.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArchiveRequestCallback;

public class FriendsAuthModel extends BaseModel {

    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous callback declares its
     * own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up through the router when the model is built; logData checks it for null and reports
     * nothing in that case.
     */
    public ILogService logService;

    public FriendsAuthModel() {
        logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
    }


    /**
     * Asks the server which scope the user has granted; only a reply carrying the scope
     * USER_RELATION counts as success, and that scope string is handed to the callback.
     */
    public void friendsAuthQuery(Map params, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5559, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/game/sr/authority/query", new ArchiveRequestCallback<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5566, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base class runs its own error handling before this method logs and reports
                // the failure.
                super.onError(request, e);
                // Logged with result "-1" even when the callback is null, because the null check
                // comes after it.
                logData("auth_query_result", "-1", e.getMessage());
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5565, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, response);
                // With no callback the reply is neither parsed nor logged, so successful responses
                // leave no log entry in that case.
                if (callback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException when "code" or "message" is missing,
                        // which sends the reply to the catch block below.
                        String code = object.getString("code");
                        String message = object.getString("message");
                        if ("0".equals(code)) {
                            // A missing or null "data", or a "data" without a non-null "scope", is
                            // reported as failure with the fixed not-authorized text and logged
                            // with result "0".
                            if (!object.isNull("data") && !object.getJSONObject("data").isNull("scope")) {
                                String scope = object.getJSONObject("data").getString("scope");
                                // Only an exact match counts: for example, scope "OTHER" reaches
                                // onFailed("OTHER"), although it is logged with result "1" just
                                // like the match.
                                if (!TextUtils.isEmpty(scope) && "USER_RELATION".equals(scope)) {
                                    logData("auth_query_result", "1", "auth_query_result");
                                    callback.onSuccess(scope);
                                } else {
                                    logData("auth_query_result", "1", "auth_query_result");
                                    callback.onFailed(scope);
                                }
                            } else {
                                logData("auth_query_result", "0", "auth_query_result");
                                callback.onFailed("未授权");
                            }
                        } else {
                            logData("auth_query_result", "-1", message);
                            // Code and message are joined with no separator, so code "401" with
                            // message "expired" reaches the callback as "401expired".
                            callback.onFailed(code + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_query_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }

                } else {
                    logData("auth_query_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }
            }
        });
    }

    /**
     * Grants the authorization; success hands the server's message to onSuccess, and any code
     * other than "0" hands it to onFailed.
     */
    public void friendsAuth(Map params, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5560, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/game/sr/authority/grant", new ArchiveRequestCallback<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5569, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                // Transport errors are logged as "-1", whether or not a callback is present.
                logData("auth_grant_result", "-1", e.getMessage());
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5568, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, response);
                if (callback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        if ("0".equals(code)) {
                            logData("auth_grant_result", "1", "auth_grant_result");
                            callback.onSuccess(message);
                        } else {
                            // Unlike the query, a non-zero code is logged with result "0"; "-1" is
                            // kept for transport, parse and empty-body failures.
                            logData("auth_grant_result", "0", "auth_grant_result");
                            callback.onFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_grant_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }

                } else {
                    logData("auth_grant_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }
            }
        });
    }

    /**
     * Revokes the authorization. Parsing and logging match friendsAuth, but under the position
     * auth_revoke_result.
     */
    public void friendsAuthCancel(Map params, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 5561, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/game/sr/authority/revoke", new ArchiveRequestCallback<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5572, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                logData("auth_revoke_result", "-1", e.getMessage());
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5571, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, response);
                if (callback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        if ("0".equals(code)) {
                            logData("auth_revoke_result", "1", "auth_revoke_result");
                            callback.onSuccess(message);
                        } else {
                            logData("auth_revoke_result", "0", "auth_revoke_result");
                            callback.onFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_revoke_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }

                } else {
                    logData("auth_revoke_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }
            }
        });
    }

    /**
     * Supplies the base URLs that execute sends each path to, taken from the shared base
     * configuration.
     */
    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5562, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    /**
     * 上报授权操作的结果
     */
    private void logData(String position, String result, String message) {
        if (PatchProxy.proxy(new Object[]{position, result, message}, this, changeQuickRedirect, false, 5563, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reporting is best-effort: a missing log service drops the entry without telling the
        // caller.
        if (logService == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("position", position);
        map.put("result", result);
        map.put("message", message);
        // All three operations report under one event name and are told apart by the position key.
        logService.logData("friends_relationship_auth", map);
    }
}
