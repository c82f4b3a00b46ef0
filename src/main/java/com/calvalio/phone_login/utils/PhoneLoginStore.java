/*
 * Keeps one signed-in user as Gson JSON under a single key in private shared preferences, so each
 * save replaces the last one. A read returns null when nothing was saved, and clear removes only
 * that key.
 */
package com.calvalio.phone_login.utils;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;

import com.google.gson.Gson;

/** The last user signed in on this device, kept across starts. */
public class PhoneLoginStore {
    private static final String PREFS = "gsc_phone_login", KEY = "login_user";

    public static void saveLoginUser(Context context, UserInfoModel user) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getLoginUser right after sees the new user.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(user)).apply();
    }

    public static UserInfoModel getLoginUser(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, UserInfoModel.class);
    }

    public static void clearLoginUser(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
