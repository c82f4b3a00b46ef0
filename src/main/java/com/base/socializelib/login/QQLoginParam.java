package com.base.socializelib.login;

/**
 * QQ 登录界面参数
 */
public class QQLoginParam extends BaseLoginParam {
    public String appId;

    /**
     * 传递以下会话数据
     * appId 申请的 app id
     *
     * @param appId 申请的 app id
     */
    public QQLoginParam(String appId) {
        // Platform tag for the base class. appId is stored as given, even null.
        super("QQ");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

}
