/*
 * Holds the suBid and appKey for a Bilibili login under the type string "BILI" given to
 * BaseLoginParam; the getters return these fields as stored.
 */
package com.base.socializelib.login;

/**
 * Bilibili 登录界面参数
 */
public class BiliLoginParam extends BaseLoginParam {
    public String suBid;
    public String appKey;


    /**
     * 传递以下会话数据
     * suBid 与 appKey
     */
    public BiliLoginParam(String suBid, String appKey) {
        super("BILI");
        this.suBid = suBid;
        this.appKey = appKey;

    }

    public String getAppKey() {
        return appKey;
    }

    public String getSuBid() {
        return suBid;
    }
}
