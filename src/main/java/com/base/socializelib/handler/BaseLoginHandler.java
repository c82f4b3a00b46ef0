/*
 * Base for login handlers that adds an abstract init hook on top of AbsHandler's shared state and
 * listener storage.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;

public abstract class BaseLoginHandler extends AbsHandler {

    public BaseLoginHandler(Activity mContext, SocializeConfig socializeConfig) {
        super(mContext, socializeConfig);
    }

    public BaseLoginHandler(Activity mContext, String appId) {
        super(mContext, appId);
    }

    public abstract void init();
}
