/*
 * Process-wide entry point that detects which cloud-game platform the app runs on, creates the
 * matching handler and forwards calls to it. init must come first: until it creates a handler,
 * appDestroy, customMessage, pay and setAccessKeyId only report a failure, and
 * setCloudGamePayMessageListener does nothing. Calling init again reuses the existing handler,
 * swaps in the new listener and reruns doYYXInitLogic. Progress messages go only to the listener
 * from the latest init.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;

import com.vallerex.cloudgame.message.handler.AlyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.HmyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.WeyCloudGameMessageHandler;

/**
 * 云游戏消息处理
 */

public class CloudGameMessage {
    /**
     * 业务成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 业务失败
     */
    public static final int CODE_FAILURE = -1;

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "0.1.1";

    /**
     * Aly 云游平台
     */
    public static final int CLOUD_GAME_PLATFORM_ALY = 2;
    /**
     * Hmy 云游平台
     */
    public static final int CLOUD_GAME_PLATFORM_HMY = 3;
    /**
     * Wey 云游平台
     */
    public static final int CLOUD_GAME_PLATFORM_WEY = 4;


    /**
     * 云游戏中支付类型  微信支付
     */
    public static final String CLOUD_GAME_PAY_TYPE_WX = "1";
    /**
     * 云游戏中支付类型  支付宝支付
     */
    public static final String CLOUD_GAME_PAY_TYPE_AL = "2";

    /**
     * 实例
     */
    public static CloudGameMessage sInstance;

    /**
     * 接口回调
     */
    public CloudGameMessageListener mListener = null;

    /**
     * 云游平台类型
     */
    public static int mPlatform = 0;

    /**
     * 消息通道处理接口
     */
    public BaseCloudGameMessageHandler mMessageHandler = null;
    /**
     * 日志 TAG
     */
    public String TAG = "CloudGameMessage";

    /**
     * Locks on the class, so concurrent first calls still create a single instance.
     */
    public static CloudGameMessage getInstance() {
        synchronized (CloudGameMessage.class) {
            if (sInstance == null) {
                sInstance = new CloudGameMessage();
            }
            return sInstance;
        }
    }

    /**
     * The result is cached in the static mPlatform, where 0 means not yet detected. Checks run in
     * the order Hmy, Aly, Wey and the first match wins; for example, if both the Aly and Wey
     * checks are true, the result is 2 (ALY). If none matches, 0 stays cached as undetected and
     * detection runs again on the next call.
     */
    public static int getCloudGamePlatform(Context context) {
        if (mPlatform == 0) {
            if (HmyCloudGameMessageHandler.isRunningHmyCloud((context.getApplicationContext()))) {
                mPlatform = CLOUD_GAME_PLATFORM_HMY;
            } else if (AlyCloudGameMessageHandler.isRunningAlCloud(context.getApplicationContext())) {
                mPlatform = CLOUD_GAME_PLATFORM_ALY;
            } else if (WeyCloudGameMessageHandler.isRunningWeCloud(context.getApplicationContext())) {
                mPlatform = CLOUD_GAME_PLATFORM_WEY;
            }
        }
        return mPlatform;
    }

    /**
     * Holds the context from the most recent init call.
     */
    public Context mContext = null;

    /**
     * 上报SDK使用信息
     *
     * @param msg
     */
    private void report(int code, String msg) {

        // Only mListener receives these messages, so nothing is reported before the first init
        // sets it.
        if (null != mListener) {
            mListener.report(code, msg);
        }

    }

    /**
     * 应用退出，告知云游平台
     */
    public void appDestroy() {
        report(CODE_SUCCESS, TAG + " : appDestroy start");
        if (mMessageHandler == null) {
            report(CODE_FAILURE, TAG + " : appDestroy : mMessageHandler = null");
        } else {
            mMessageHandler.appDestroy();
            report(CODE_SUCCESS, TAG + " : appDestroy end");
        }
    }

    /**
     * 发送自定义消息
     *
     * @param data
     */
    public void customMessage(String data) {
        report(CODE_SUCCESS, TAG + " : customMessage start");
        if (mMessageHandler == null) {
            report(CODE_FAILURE, TAG + " : customMessage : mMessageHandler = null，stop customMessage");
        } else {
            mMessageHandler.customMessage(data);
            report(CODE_SUCCESS, TAG + " : customMessage end");
        }
    }

    /**
     * 获取用户身份，发送初始化消息
     *
     * @param listener 返回回调
     */
    public void init(final Context context, CloudGameMessageListener listener) {
        // This start message is reported before mListener is replaced. On the first call it is
        // dropped; on later calls it reaches the previous listener.
        report(CODE_SUCCESS, TAG + " : init start. sdkVersion : " + SDK_VERSION);
        mContext = context;
        mListener = listener;
        // The handler is created only once per instance; later inits take the else branch.
        if (mMessageHandler == null) {
            // An unrecognised platform, including 0, hits default and leaves mMessageHandler null.
            switch (getCloudGamePlatform(context.getApplicationContext())) {
                case CloudGameMessage.CLOUD_GAME_PLATFORM_ALY:
                    mMessageHandler = new AlyCloudGameMessageHandler(context.getApplicationContext());
                    break;
                case CloudGameMessage.CLOUD_GAME_PLATFORM_HMY:
                    mMessageHandler = new HmyCloudGameMessageHandler(context.getApplicationContext());
                    break;
                case CloudGameMessage.CLOUD_GAME_PLATFORM_WEY:
                    mMessageHandler = new WeyCloudGameMessageHandler(context.getApplicationContext());
                    break;
                default:
                    break;
            }
            // The new handler receives the same listener so it can deliver login and init results.
            if (mMessageHandler != null) {
                report(CODE_SUCCESS, TAG + " : mMessageHandler init");
                mMessageHandler.init(listener);
            } else {
                report(CODE_FAILURE, TAG + " : mMessageHandler init FAILURE");
                // Without a supported platform, the caller is told through sdkInit with
                // CODE_FAILURE.
                if (null != listener) {
                    listener.sdkInit(CloudGameMessage.CODE_FAILURE, "is not running cloud environment");
                }
            }
        } else {
            // Repeat init: the platform is not checked again; the existing handler gets the new
            // listener and restarts its init logic.
            report(CODE_SUCCESS, TAG + " : mMessageHandler is exist, doYYXInitLogic");
            this.mMessageHandler.setCloudGameMessageListener(listener);
            mMessageHandler.doYYXInitLogic();
        }
        report(CODE_SUCCESS, TAG + " : init end");
    }

    /**
     * 发送支付消息
     *
     * @param data
     * @param platformType 支付类型
     *                     <p>
     *                     1.微信支付 CloudGameMessage.CLOUD_GAME_PAY_TYPE_WX
     *                     2.支付宝 CloudGameMessage.CLOUD_GAME_PAY_TYPE_AL
     * @param listener
     */
    public void pay(String data, String platformType, CloudGamePayMessageListener listener) {
        report(CODE_SUCCESS, TAG + " : pay start");
        // With no handler, the pay listener is never called, so the caller receives no callback.
        if (mMessageHandler == null) {
            report(CODE_FAILURE, TAG + " : pay : mMessageHandler = null，stop pay");
        } else {
            mMessageHandler.pay(data, platformType, listener);
            report(CODE_SUCCESS, TAG + " : pay end");
        }
    }

    /**
     * 配置AccessKeyID
     */
    public void setAccessKeyId(String accessKeyId) {
        report(CODE_SUCCESS, TAG + " : setAccessKeyId start");
        if (mMessageHandler == null) {
            report(CODE_FAILURE, TAG + " : setAccessKeyId : mMessageHandler = null");
        } else {
            mMessageHandler.setAccessKeyId(accessKeyId);
            report(CODE_SUCCESS, TAG + " : setAccessKeyId end");
        }
    }

    /**
     * 设置支付监听
     *
     * @param listener
     */
    public void setCloudGamePayMessageListener(CloudGamePayMessageListener listener) {
        // Without a handler the listener is discarded silently and nothing is reported.
        if (mMessageHandler != null) {
            mMessageHandler.setCloudGamePayMessageListener(listener);
        }
    }
}
