package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ResultCallback;

/** The forced-update check: onSuccess when the game may go on, onFailed once the update screen is open. */
public interface IFroceService extends IProvider {
    void getForceUpData(ResultCallback callback);
}
