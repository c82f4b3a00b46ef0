package com.calvalio.pub.accoutmove;

import android.content.Context;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.phone_login.utils.PhoneLoginStore;

/** Carries the user kept by the phone login store over to this start, when no one is signed in yet. */
public class AccountMove {
    public void synchronousLoginNew(Context context) {
        if (UserDbManager.getInstance().getCurrentUser() == null) {
            UserDbManager.getInstance().setCurrentUser(PhoneLoginStore.getLoginUser(context));
        }
    }
}
