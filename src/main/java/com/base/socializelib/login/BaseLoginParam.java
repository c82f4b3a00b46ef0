package com.base.socializelib.login;

/** A login request; the type ("WEIXIN", "QQ", "BILI", "apple") picks the login flow. */
public abstract class BaseLoginParam {
    public String type;

    public BaseLoginParam(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
