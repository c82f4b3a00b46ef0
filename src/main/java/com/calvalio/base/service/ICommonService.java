/*
 * The router-provided face of the common server calls. CommonPresenter's static methods share
 * these signatures, so an implementation can hand each call on to them.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.AutoLoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UserInfoModel;

/** The SDK server's common calls (router path /gsc_common_interface_library/CommonInterface). */
public interface ICommonService extends IProvider {
    void activate();

    void createRole(String roleName, String roleId);

    void notifyZone(String uid, String serverId, String serverName, String roleId, String roleName);

    void getNoticeList(ResultCallback resultCallback);

    void doAutoLogin(UserInfoModel userInfo, Context context, AutoLoginCallback callback);

    void doCountryList();

    /**
     * CommonPresenter's matching method sends the two middle strings as total_amount and order_id,
     * whatever their names here.
     */
    void getOrderResume(UserInfoModel userInfoModel, String applicationId, String sourceType,
                        ResultCallback resultCallback);
}
