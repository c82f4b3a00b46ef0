package com.base.commonlib.udid;

import android.content.Context;
import android.provider.Settings;

/** This device's id (the Android id). */
public class Udids {
    private static String udid = "";

    public static synchronized void initialize(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        udid = id == null ? "" : id;
    }

    public static String udid() {
        return udid;
    }
}
