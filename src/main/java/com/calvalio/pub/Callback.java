package com.calvalio.pub;

/** Result of an SdkManager call: a JSON or plain string either way. */
public interface Callback {
    void onSuccess(String result);

    void onFailed(String result);
}
