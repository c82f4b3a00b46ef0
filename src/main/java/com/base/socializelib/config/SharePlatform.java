package com.base.socializelib.config;

/** The platforms a share can go to; getPlatform() is the media name the handlers and panel use. */
public enum SharePlatform {
    DYNAMIC("DYNAMIC"),
    QQ("QQ"),
    QQ_ZONE("QZONE"),
    WEIXIN("WEIXIN"),
    WEIXIN_CIRCL("WEIXIN_CIRCL"),
    SINA("SINA");

    private final String platform;

    SharePlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
