package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/** Result of renewing a kept login at the SDK server. */
public interface AutoLoginCallback {
    void onSuccess(UserInfoModel user);

    void onFailed(String result);
}
