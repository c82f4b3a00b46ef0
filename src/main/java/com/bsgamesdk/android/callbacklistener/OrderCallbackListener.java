/*
 * Outcome of an order, with each callback carrying its order id. Failures and errors also carry a
 * BSGameSdkError.
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String orderId, String message);

    void onFailed(String orderId, BSGameSdkError error);

    void onError(String orderId, BSGameSdkError error);
}
