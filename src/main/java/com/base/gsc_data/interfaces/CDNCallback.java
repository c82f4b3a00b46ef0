package com.base.gsc_data.interfaces;

/** Told when the CDN config fetch is over, whether it worked or not. */
public interface CDNCallback {
    void onSuccess();
}
