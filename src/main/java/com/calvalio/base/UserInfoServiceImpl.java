package com.calvalio.base;

import android.content.Context;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

/** Keeps the result of the last login as the current user (null signs out). */
public class UserInfoServiceImpl implements UserInfoService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void setUserInfo(UserInfoModel userInfo) {
        UserDbManager.getInstance().setCurrentUser(userInfo);
    }

    @Override
    public UserInfoModel getUserInfo() {
        return UserDbManager.getInstance().getCurrentUser();
    }
}
