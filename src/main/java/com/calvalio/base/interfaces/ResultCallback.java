package com.calvalio.base.interfaces;

/** A service's answer: onSuccess with the result, or onFailed with a message (ignored unless overridden). */
public abstract class ResultCallback {
    public abstract void onSuccess(String result);

    public void onFailed(String message) {
    }
}
