package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.StatusCallback;

/** Friends authorisation (smallest version for SdkManager; its issue owns it). */
public interface IBiliAppFriendsAuthService extends IProvider {
    void friendsAuthCancel(StatusCallback callback);

    void friendsAuthQuery(StatusCallback callback);
}
