/*
 * Login handler that only forwards both constructors and isSupportWeCha to BaseWxLoginHandler,
 * adding no behaviour of its own.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.weixin.BaseWxLoginHandler;

public class WxLoginHandler extends BaseWxLoginHandler{

    public WxLoginHandler(Activity mContext, SocializeConfig socializeConfig) {
        super(mContext, socializeConfig);
    }

    public WxLoginHandler(Activity mContext, String appId) {
        super(mContext, appId);
    }

    /**
     * Overridden only to delegate; the result is whatever BaseWxLoginHandler returns.
     */
    @Override
    public boolean isSupportWeCha(){
        return super.isSupportWeCha();
    }

}
