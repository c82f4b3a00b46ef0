/*
 * Queries and cancels the signed-in user's friends authorisation by passing a freshly built
 * parameter map and an adapted callback to FriendsAuthModel. init must run before either call,
 * since it creates the model they both use. params() is rebuilt on every call, so it reflects
 * whichever user is current at that moment.
 */
package com.calvalio.floatball;

import android.content.Context;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.interfaces.StatusCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IBiliAppFriendsAuthService;
import com.calvalio.floatball.model.FriendsAuthModel;

import java.util.HashMap;
import java.util.Map;

/** Friends-relationship authorisation of the signed-in user, through FriendsAuthModel. */
public class BiliAppFriendsAuthInterface implements IBiliAppFriendsAuthService {
    /**
     * Null until init runs; friendsAuthQuery and friendsAuthCancel throw NullPointerException
     * before that.
     */
    private FriendsAuthModel model;

    @Override
    public void init(Context context) {
        model = new FriendsAuthModel();
    }

    @Override
    public void friendsAuthQuery(StatusCallback callback) {
        model.friendsAuthQuery(params(), adapt(callback));
    }

    @Override
    public void friendsAuthCancel(StatusCallback callback) {
        model.friendsAuthCancel(params(), adapt(callback));
    }

    private static Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        UserInfoModel user = UserDbManager.getInstance().getCurrentUser();
        // With no signed-in user the uid and access_key entries are left out rather than set to
        // null, while app_id and merchant_id are still sent.
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_token);
        }
        params.put("app_id", UpDataModel.getApp_id());
        params.put("merchant_id", UpDataModel.getMerchant_id());
        return params;
    }

    /**
     * Bridges ResultCallback to StatusCallback, forwarding success results and failure messages
     * unchanged.
     */
    private static ResultCallback adapt(final StatusCallback callback) {
        return new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        };
    }
}
