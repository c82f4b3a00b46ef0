/*
 * Starts LoginActivity from the current activity when there is one, and otherwise from the
 * application.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvalio.base.utils.CommonUtils;

/** Opens the login screen; it fires "key_login" with its result. */
public class LoginLauncher {
    private static final LoginLauncher INSTANCE = new LoginLauncher();

    public static LoginLauncher getInstance() {
        return INSTANCE;
    }

    public void startLogin() {
        Context context = CommonUtils.getCurrentActivity() != null
                ? CommonUtils.getCurrentActivity() : CommonUtils.getApplication();
        Intent intent = new Intent(context, LoginActivity.class);
        // An application context is not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
