/*
 * Holds the signed-in user only in memory. Nothing is written to storage, so the user is null
 * after a restart until someone sets it again.
 */
package com.calvalio.base.db;

import com.calvalio.base.model.UserInfoModel;

/** The signed-in user of this process. */
public class UserDbManager {
    private static final UserDbManager INSTANCE = new UserDbManager();
    /**
     * volatile so a user set on one thread is seen by readers on other threads.
     */
    private volatile UserInfoModel currentUser;

    public static UserDbManager getInstance() {
        return INSTANCE;
    }

    public UserInfoModel getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfoModel user) {
        currentUser = user;
    }

    public void clearCurrentUser() {
        currentUser = null;
    }
}
