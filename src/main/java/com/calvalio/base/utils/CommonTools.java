package com.calvalio.base.utils;

import android.content.Context;

import copy.google.json.JSON;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CommonTools {
    /** A JSON string as it is, any other object as its JSON; null as "". */
    public static String Object2Str(Object o) {
        if (o == null) return "";
        return o instanceof String ? (String) o : new JSON().toJson(o);
    }

    /** The text of an asset, or "" when there is none. */
    public static String getAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAssetsOldWay(Context context, String name) {
        return getAssets(context, name);
    }

    public static String getFingerprint() {
        return android.os.Build.FINGERPRINT;
    }

    public static String params2Str(Object params) {
        if (!(params instanceof Map)) return Object2Str(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
