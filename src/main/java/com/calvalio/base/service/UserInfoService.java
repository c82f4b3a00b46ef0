package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

/** The result of the last login (router path /auth/user_info_service). */
public interface UserInfoService extends IProvider {
    void setUserInfo(UserInfoModel userInfo);

    UserInfoModel getUserInfo();
}
