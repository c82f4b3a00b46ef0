/*
 * Single callback with no arguments, onAccountInvalid, for an account that is no longer valid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
