package com.vallerex.cloudgame.message;

/**
 * 云游戏支付消息回调，由游戏实现，传给 CloudGameMessage.pay
 */
public interface CloudGamePayMessageListener {
    /**
     * 上报SDK使用信息
     */
    void report(int code, String msg);

    /**
     * init 消息结果，rsaKey 为解密后的 AES 密钥
     */
    void messageInit(int code, String msg, String rsaKey);

    /**
     * 支付开始，data 为云端返回的订单
     */
    void messagePayStart(int code, String msg, String data);

    /**
     * 支付完成，payType 为支付类型
     */
    void messagePayFinish(int code, String msg, String payType);
}
