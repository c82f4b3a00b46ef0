package com.vallerex.cloudgame.message;

/**
 * 云游戏消息回调，由游戏实现，传给 CloudGameMessage.init
 */
public interface CloudGameMessageListener {
    /**
     * 上报SDK使用信息
     */
    void report(int code, String msg);

    /**
     * 消息通道是否启动
     */
    void sdkInit(int code, String msg);

    /**
     * init 消息结果，rsaKey 为解密后的 AES 密钥
     */
    void messageInit(int code, String msg, String rsaKey);

    /**
     * initLogin 消息结果：用户身份与是否支持支付
     */
    void messageInitLogin(int code, String msg, String accessKey, String buvid, boolean enablePay);

    /**
     * 收到自定义消息
     */
    void messageCustom(int code, String msg, String data);
}
