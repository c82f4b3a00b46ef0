/*
 * Sends a free-item claim for a server, instance and SKU through BaseModel.execute and relays the
 * outcome to a ResultCallback. The signed-in user's uid and access key are read from UserDbManager
 * at call time and left out when nobody is signed in. The reply is passed on raw, so callers parse
 * its code and data themselves.
 */
package com.calvalio.free;

import android.content.Context;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.service.IFreeService;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.ArchiveRequestCallback;

/** Claims a free item for the signed-in user; the server's answer (JSON with code and data) goes to onSuccess. */
public class FreeInterface extends BaseModel implements IFreeService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void getFree(String serverId, String instanceId, String skuId, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        UserInfoModel user = UserDbManager.getInstance().getCurrentUser();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_token);
        }
        params.put("app_id", UpDataModel.getApp_id());
        params.put("server_id", serverId);
        params.put("instance_id", instanceId);
        params.put("sku_id", skuId);
        execute(params, "/api/client/free_item", new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                // Any reply that reaches onSuccess is forwarded, even one whose code reports a
                // refusal.
                callback.onSuccess(response);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Only the exception's message is passed on, and it may be null.
                callback.onFailed(e.getMessage());
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Same default base URLs as the SDK's other client models here.
        return GSCBaseConfig.getInstance().getDefaultUrls();
    }
}
