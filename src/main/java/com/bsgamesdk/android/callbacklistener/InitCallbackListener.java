/*
 * Reports whether initialisation succeeded, with no details in either case.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
