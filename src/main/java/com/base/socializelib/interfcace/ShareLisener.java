package com.base.socializelib.interfcace;

/** Outcome of a share (smallest version; the social-library issue owns it). */
public interface ShareLisener {
    void onSuccess(String platform, int code);

    void onFailure(String platform, int code, String message);

    void onCancel(String platform, int code);
}
