package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;

/** The result of the last login, kept as the current user (router path /auth/user_info_service; null signs out). */
public class UserInfoService implements IProvider {
    @Override
    public void init(Context context) {
    }

    public void setUserInfo(UserInfoModel userInfo) {
        UserDbManager.getInstance().setCurrentUser(userInfo);
    }
}
