/*
 * Starts a WeChat login through the open SDK's SendAuth request. Either constructor settles mAppId
 * before calling init, which creates the IWXAPI and registers the app id only when WeChat is
 * installed. login checks installation through isSupportWeCha, then sends the auth request from a
 * Runnable given to doOnMainThread. Failures go to the login listener, and a sent request is
 * tracked. release detaches the API.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class BaseWxLoginHandler extends BaseLoginHandler {

    /**
     * Stays null when createWXAPI throws in init; login then relies on the catch in isSupportWeCha
     * to treat it as not installed.
     */
    public IWXAPI mIWXAPI;
    public String mAppId;

    public BaseWxLoginHandler(Activity context, SocializeConfig config) {
        super(context,config);
        // The app id comes from the WEIXIN platform dev info, as the share handlers read it.
        Map<String, String> devInfo = config.getPlatformConfig().getPlatformDevInfo("WEIXIN");
        if (devInfo != null) {
            mAppId = devInfo.get("app_id");
        }
        // init must run after mAppId is assigned, since createWXAPI and registerApp read it;
        // missing WEIXIN dev info leaves mAppId null going in.
        init();
    }

    public BaseWxLoginHandler(Activity activity, String appId) {
        super(activity, appId);
        mAppId = appId;
        init();
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }

    @Override
    public void init() {
        // The null check keeps a second init call from replacing an API that already exists.
        if (mIWXAPI == null) {
            try {
                mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), mAppId, true);
                if (mIWXAPI.isWXAppInstalled()) {
                    mIWXAPI.registerApp(mAppId);
                }
            } catch (Exception e) {
                // A creation failure is reported with the invalid-parameter message, but only if a
                // listener is already set at that moment.
                if (getLoginListener() != null) {
                    String errorMessage = getActivity().getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam"));
                    getLoginListener().onFailure("WEIXIN", errorMessage);
                }
            }
        }
    }

    public boolean isSupportWeCha() {
        try {
            if (mIWXAPI.isWXAppInstalled()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    @Override
    public void login(String type, final ILoginListener listener) {
        super.login(type, listener);
        // An API that init could not create counts as not installed, as in isSupportWeCha.
        if (!isSupportWeCha()) {
            String message = getActivity().getString(ResourceUtil.getStringId(getActivity(), "login_sdk_not_install"));
            if (getLoginListener() != null) {
                getLoginListener().onFailure("WEIXIN", message);
            }
            return;
        }
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo is the scope requested; the fixed state string travels with the
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "socialize_wx_login";
                boolean success = mIWXAPI.sendReq(req);
                // A false send reports failure under getMedia() with an empty message; a true send
                // is tracked as an openWechat page view.
                if (!success) {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(), "");
                    }
                } else {
                    Map<String, String> property = new HashMap<>();
                    property.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", property);
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (mIWXAPI != null){
            mIWXAPI.detach();
        }
    }
}
