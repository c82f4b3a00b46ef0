package com.base.gsc_data.interfaces;

/** The answer of one request to the realtime data server, on the main thread. */
public interface APICallback {
    void onSuccess(String data);

    void onFail(Throwable e);
}
