/*
 * Shares to WeChat Moments with the WXSceneTimeline scene, reporting as WEIXIN_CIRCL; only image
 * sharing adds a guard before the base behavior.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxMomentShareHandler extends BaseWxShareHandler  {

    public WxMomentShareHandler(Activity context, SocializeConfig config) {
        super(context,config);
    }

    @Override
    public String getMedia() {
        return "WEIXIN_CIRCL";
    }

    @Override
    public void shareImage(ShareParamImage imageParam) {
        // A null or unknown image ends the share silently, with no listener call and no request
        // sent.
        if (imageParam.getImage() == null || imageParam.getImage().isUnknowImage()) {
            return;
        }
        super.shareImage(imageParam);
    }

    @Override
    public int getShareType() {
        return SendMessageToWX.Req.WXSceneTimeline;//朋友圈
    }

}
