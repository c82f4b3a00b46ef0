/*
 * Sends a PayPal verification request to a fixed API path and turns the outcome into
 * RequestCallback calls. A JSON-object body goes to onSuccess; a non-JSON body or an HTTP error
 * goes to onFailure; onComplete follows either way. The order id from the last call is kept so
 * getUrls can return the host list for that order. Host failures and line switches are written
 * back to the default URL list in GSCBaseConfig.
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

public class PaypalVerifyPresenter extends BaseMvpPresenter {
    /**
     * Overwritten on each verifyPaypal call, so overlapping calls share whichever id was set last
     * when getUrls runs.
     */
    public String orderId;

    public void verifyPaypal(String orderId, Map<String, Object> params, RequestCallback<String> callback) {
        this.orderId = orderId;
        execute(params,"/api/client/paypal_verify", new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Non-JSON response: report the current host as failed
                    GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getDefaultUrls(), request.url().scheme() + "://" + request.url().host());
                    // A body that is not a JSON object is treated as a failure with the fixed code
                    // -10001, since there is no HttpException to map.
                    callback.onFailure(ErrorCodeStore.fromCode("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // The exception's own error code is passed alongside the mapped error.
                callback.onFailure(ErrorCodeStore.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getDefaultUrls(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Returns the host list GSCBaseConfig keeps for the current order id rather than the
        // default list.
        return GSCBaseConfig.getInstance().getUrlsFor(orderId);
    }
}
