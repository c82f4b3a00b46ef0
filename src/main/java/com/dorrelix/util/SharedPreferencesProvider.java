/*
 * Wraps one private SharedPreferences file, named by SHARE_PREFERENCE, behind a process-wide
 * singleton. init stores the application context, and getInstance lazily builds the instance,
 * whose constructor opens the file and one editor. Every put method writes through that shared
 * editor and calls apply, so the change is visible to the getters at once and saved to disk in the
 * background. The getters read the file directly and return the given default when the key is
 * absent.
 */
package com.dorrelix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 自定义的SharePreference
 */
public class SharedPreferencesProvider {
    /**
     * Holds the application context taken in init rather than the caller's own, so an Activity
     * passed to init is not kept alive by this static field.
     */
    public static Context mContext;
    public static SharedPreferencesProvider mInstance;
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;
    public static final String SHARE_PREFERENCE ="sharePreference";

    /**
     * init must run before the first getInstance: an instance built while the context is null
     * keeps null fields and stays cached, so every later put or get on it throws
     * NullPointerException.
     */
    public SharedPreferencesProvider() {
        if (null == mContext) {
            // 未初始化完成
            return;
        }
        sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SharedPreferencesProvider getInstance() {
        if (mInstance == null) {
            synchronized(SharedPreferencesProvider.class){
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * set int 值
     */
    public void putInt(String key, int value) {

        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * set String 值
     */
    public void putString(String key, String value) {

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * set Boolean 值
     */
    public void putBoolean(String key, boolean value) {

        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * set Long 值
     */
    public void putLong(String key, Long value) {

        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * set Float 值
     */
    public void putFloat(String key, float value) {

        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * set Set 值
     */
    public void putStringSet(String key, Set<String> value) {

        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * clear 清空
     */
    public void clear() {

        editor.clear();
        editor.apply();
    }

    /**
     * 清空key的值
     */
    public void remove(String key){
        editor.remove(key);
        editor.apply();
    }

    public Integer getInt(String key, int df) {
        return sharedPreferences.getInt(key, df);
    }

    public String getString(String key, String df) {
        return sharedPreferences.getString(key, df);
    }

    public Float getFloat(String key, float df) {
        return sharedPreferences.getFloat(key, df);
    }

    public Long getLong(String key, long df) {
        return sharedPreferences.getLong(key, df);
    }

    public Boolean getBoolean(String key, boolean df) {
        return sharedPreferences.getBoolean(key, df);
    }

    public Set<String> getStringSet(String key, Set<String> df) {
        return sharedPreferences.getStringSet(key, df);
    }
}
