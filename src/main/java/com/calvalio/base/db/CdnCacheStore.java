/*
 * Keeps string config answers in the private preferences file gsc_cdn_cache, so they last across
 * restarts.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.utils.CommonUtils;

/** The last CDN/route config answers, kept across starts. */
public class CdnCacheStore {
    private static final CdnCacheStore INSTANCE = new CdnCacheStore();

    public static CdnCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * The preferences are looked up through the application on each call, so CommonUtils must
     * already hold the application before any read or write.
     */
    private SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences("gsc_cdn_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "".
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs().edit().putString(key, value).apply();
    }
}
