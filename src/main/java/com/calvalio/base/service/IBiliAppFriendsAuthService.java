/*
 * A router-provided service whose two calls report only through the given StatusCallback, as
 * onSuccess or onFailed with a message.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.StatusCallback;

/** Friends authorisation (router path /gsc_float_ball_library/BiliAppFriendsAuthInterface). */
public interface IBiliAppFriendsAuthService extends IProvider {
    void friendsAuthCancel(StatusCallback callback);

    void friendsAuthQuery(StatusCallback callback);
}
