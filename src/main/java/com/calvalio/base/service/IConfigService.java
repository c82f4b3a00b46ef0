package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ResultCallback;

/** The CDN and route config (router path /gsc_config_library/ConfigInterface). */
public interface IConfigService extends IProvider {
    void doGetCDN(ResultCallback success, ResultCallback failure);

    void doGetRouteConfig(boolean init);
}
