package com.base.socializelib.login;

/**
 * 微信 登录界面参数
 */
public class WeChatLoginParam extends BaseLoginParam {
    public String appId;

    /**
     * 传递以下会话数据
     * appId 申请的 app id
     *
     */
    public WeChatLoginParam(String appId) {
        // WeChat uses the tag WEIXIN. appId is stored as given.
        super("WEIXIN");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }


}
