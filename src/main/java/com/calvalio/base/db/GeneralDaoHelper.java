/*
 * Passes current-user lookups straight to UserDbManager and keeps no state of its own, so both
 * return the same object.
 */
package com.calvalio.base.db;

import com.calvalio.base.model.UserInfoModel;

/** The signed-in user, as UserDbManager keeps it. */
public class GeneralDaoHelper {
    private static final GeneralDaoHelper INSTANCE = new GeneralDaoHelper();

    public static GeneralDaoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfoModel getCurrentUser() {
        return UserDbManager.getInstance().getCurrentUser();
    }
}
