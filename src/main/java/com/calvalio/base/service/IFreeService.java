/*
 * One router-provided call, which asks for a free item by server, instance and SKU ids and answers
 * through the callback.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ResultCallback;

/** Free items (router path /gsc_free_library/FreeInterface). */
public interface IFreeService extends IProvider {
    void getFree(String serverId, String instanceId, String skuId, ResultCallback callback);
}
