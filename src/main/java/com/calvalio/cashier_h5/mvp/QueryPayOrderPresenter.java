/*
 * Queries a pay order through a fixed API path and maps the response onto RequestCallback. A
 * JSON-object body reaches onSuccess. Anything else becomes a failure with code -10001 after the
 * responding scheme and host are marked failed. HTTP errors map through ErrorCodeStore, and
 * onComplete is called after each success or failure.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.ErrorCodeStore;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.BaseMvpPresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.ArchiveRequestCallback;

public class QueryPayOrderPresenter extends BaseMvpPresenter {
    /**
     * Overloads the inherited three-argument execute and binds the query path, so callers supply
     * only parameters and a callback.
     */
    public void execute(Map<String, Object> map, RequestCallback<String> callback) {
        execute(map, "/api/client/query_pay_order", new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Non-JSON response: report the current host as failed
                    GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getDefaultUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeStore.fromCode("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeStore.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                // The new line list is copied into a LinkedList before it replaces the default
                // URLs.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getDefaultUrls(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // No per-order list is used here, so each request targets the default URLs.
        return GSCBaseConfig.getInstance().getDefaultUrls();
    }
}
