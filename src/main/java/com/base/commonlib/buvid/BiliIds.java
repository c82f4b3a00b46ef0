package com.base.commonlib.buvid;

import android.content.Context;

import java.util.UUID;

/** This install's buvid, made once and kept. */
public class BiliIds {
    private static String buvid = "";

    public static synchronized void initialize(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("gsc_ids", Context.MODE_PRIVATE);
        buvid = prefs.getString("buvid", null);
        if (buvid == null) {
            buvid = "XY" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("buvid", buvid).apply();
        }
    }

    public static String buvid() {
        return buvid;
    }
}
