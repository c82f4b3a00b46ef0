/*
 * Reads the system ANDROID_ID and stores it in UpDataModel as the udid, with an empty string when
 * the system gives none.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.provider.Settings;

import com.calvalio.base.model.UpDataModel;

/** This device's id (the Android id). */
public class Udids {
    public static synchronized void initialize(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UpDataModel.setUdid(id == null ? "" : id);
    }
}
