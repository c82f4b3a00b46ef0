package com.base.socializelib.config;

/** Share targets (smallest version for SdkManager; the social-library issue owns it). */
public enum SharePlatform {
    DYNAMIC, QQ, QQ_ZONE, SINA, WEIXIN, WEIXIN_CIRCL
}
