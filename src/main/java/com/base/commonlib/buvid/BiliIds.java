/*
 * Reads the install id from the gsc_ids preferences, creates and saves one on the first run, and
 * then publishes it to UpDataModel.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.calvalio.base.model.UpDataModel;

import java.util.UUID;

/** This install's buvid, made once and kept. */
public class BiliIds {
    public static synchronized void initialize(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("gsc_ids", Context.MODE_PRIVATE);
        String buvid = prefs.getString("buvid", null);
        if (buvid == null) {
            // "XY" plus the 32 upper-cased hex digits of a random UUID without its dashes, 34
            // characters in all.
            buvid = "XY" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("buvid", buvid).apply();
        }
        UpDataModel.setBuvid(buvid);
    }
}
