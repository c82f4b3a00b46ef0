/*
 * Shares to a WeChat chat, keeping all of BaseWxShareHandler's behavior with WXSceneSession as the
 * scene and WEIXIN as the media name reported to listeners.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxChatShareHandler extends BaseWxShareHandler {

    public WxChatShareHandler(Activity context, SocializeConfig config) {
        super(context,config);
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }

    @Override
    public int getShareType() {
        return SendMessageToWX.Req.WXSceneSession;//聊天界面
    }
}
