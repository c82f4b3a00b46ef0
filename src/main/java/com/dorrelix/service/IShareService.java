package com.dorrelix.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.dorrelix.net.ShareResModel;

/** The share service at route /share/share: the share config, and a share through the panel or to one platform. */
public interface IShareService extends IProvider {
    ShareResModel getShareConfig();

    void share(Activity activity, BaseShareParam params, ShareLisener listener);

    void share(Activity activity, SharePlatform sharePlatform, BaseShareParam params, ShareLisener listener);
}
