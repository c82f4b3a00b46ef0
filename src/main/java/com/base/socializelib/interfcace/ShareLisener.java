package com.base.socializelib.interfcace;

/** Result of a share: 200 success, 201 cancel, 202 failure with its message. */
public interface ShareLisener {
    void onSuccess(String media, int code);

    void onFailure(String media, int code, String msg);

    void onCancel(String media, int code);
}
