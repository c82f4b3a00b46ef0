package com.base.baseconnnect;

/** Preference keys of the tracking switches. */
public class BaseSDKConstant {
    public static final String TRACKOPEN = "gsc_track_open";
    public static final String FINGERPRINT = "gsc_fingerprint_open";
}
