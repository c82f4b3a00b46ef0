/*
 * Builds the query from the app and merchant ids that UpDataModel holds and passes it with the
 * path to BaseModel's execute. ModelRequestCallback then hands on the raw response text, or the
 * failure's message and code, and calls onComplete after either.
 */
package com.dorrelix.model;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.mvp.ModelCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Asks the SDK server for the game's share-channel config. The callback gets the response text. */
public class ShareConfigModel extends BaseModel {
    /**
     * Read from GSCBaseConfig on every call, so the server lines are not fixed when this model is
     * built.
     */
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    public void execute(ModelCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", UpDataModel.getApp_id());
        params.put("merchant_id", UpDataModel.getMerchant_id());
        execute(params, "/api/client/share/config", new ModelRequestCallback(callback));
    }
}
