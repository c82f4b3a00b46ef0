/*
 * A two-way outcome: onSuccess or onFailed, each carrying a message text.
 */
package com.calvalio.base.interfaces;

public interface StatusCallback {
    void onSuccess(String msg);

    void onFailed(String msg);
}
