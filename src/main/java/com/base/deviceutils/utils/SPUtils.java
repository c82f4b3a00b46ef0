/*
 * Typed wrappers over one private SharedPreferences file. put picks the editor method from the
 * value's runtime type, and get picks the getter from the default's type.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the SDK's SharedPreferences, typed by the value put or by the default asked with. */
public class SPUtils {
    public static final String FILE_NAME = "gsc_sdk_sp";

    protected SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Integer, Boolean, Long and Float keep their type. Null removes the key, and
        // anything else is stored as its toString(), so a Double 1.5 is stored as the String
        // "1.5".
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value == null) editor.remove(key);
        else editor.putString(key, value.toString());
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // A missing key gives the default back unchanged, whatever its type.
        if (!sp.contains(key)) return defaultValue;
        // The default's type must match the stored type; if it does not, SharedPreferences throws
        // ClassCastException.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Reached for String, null or any other default, so a value saved from a Double reads back
        // as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
