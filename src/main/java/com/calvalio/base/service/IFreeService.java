package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ResultCallback;

/** Free items (smallest version for SdkManager; its issue owns it). */
public interface IFreeService extends IProvider {
    void getFree(String serverId, String instanceId, String skuId, ResultCallback callback);
}
