/*
 * Implements ICommonService by forwarding each call except init to the matching static method on
 * CommonPresenter with the same arguments. This class holds no state of its own.
 */
package com.calvalio.common_interface;

import android.content.Context;

import com.calvalio.base.interfaces.AutoLoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.common_interface.interfaces.CommonPresenter;

public class CommonInterface implements ICommonService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void activate() {
        CommonPresenter.activate();
    }

    @Override
    public void createRole(String roleName, String roleId) {
        CommonPresenter.createRole(roleName, roleId);
    }

    @Override
    public void notifyZone(String uid, String serverId, String serverName, String roleId, String roleName) {
        CommonPresenter.notifyZone(uid, serverId, serverName, roleId, roleName);
    }

    @Override
    public void getNoticeList(ResultCallback resultCallback) {
        CommonPresenter.getNoticeList(resultCallback);
    }

    @Override
    public void doAutoLogin(UserInfoModel userInfo,Context context, AutoLoginCallback callback) {
        // The user info and context are passed through unchanged, and the auto-login outcome is
        // reported through the given callback.
        CommonPresenter.doAutoLogin(userInfo,context, callback);
    }

    @Override
    public void doCountryList() {
        CommonPresenter.doCountryList();
    }

    @Override
    public void getOrderResume(UserInfoModel userInfoModel, String applicationId, String sourceType, ResultCallback
            resultCallback) {
        // The argument order here matches the interface method exactly; reordering either side
        // would silently swap the applicationId and sourceType strings.
        CommonPresenter.getOrderResume(userInfoModel, applicationId, sourceType, resultCallback);
    }
}
