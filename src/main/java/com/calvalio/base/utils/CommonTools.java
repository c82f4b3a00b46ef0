package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CommonTools {
    /** The application meta-data that names the game's server type ("online", a test server...). */
    public static final String SERVER_TYPE_KEY = "game_server_type";

    /** The server type of the app's meta-data, "" when it has none. */
    public static String getGameServerType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object type = meta == null ? null : meta.get(SERVER_TYPE_KEY);
            return type == null ? "" : String.valueOf(type);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean checkIsJSONObject(String text) {
        if (text == null) return false;
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Text as it is; any other object (a model, a map, a JSON tree) as its JSON; null as "". */
    public static String Object2Str(Object o) {
        if (o == null) return "";
        return o instanceof String ? (String) o : new Gson().toJson(o);
    }

    /** A map as k=v pairs joined with '&'; anything else as Object2Str gives it. */
    public static String params2Str(Object params) {
        if (!(params instanceof Map)) return Object2Str(params);
        StringBuilder out = new StringBuilder();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
            if (out.length() > 0) out.append('&');
            out.append(e.getKey()).append('=').append(e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return out.toString();
    }

    /** The device's description as JSON: brand, model, device, OS version and SDK level. */
    public static String getFingerprint() {
        try {
            return new JSONObject()
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("device", Build.DEVICE)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("sdk_int", Build.VERSION.SDK_INT)
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** An asset file's text, "" when it cannot be read. */
    public static String getAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name()).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAssetsOldWay(Context context, String fileName) {
        return getAssets(context, fileName);
    }
}
