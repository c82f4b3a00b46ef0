/*
 * Abstract base for the platform-specific cloud-game message handlers. It holds the shared command
 * strings, the result codes, the two listeners and a lazily built main-thread Handler that turns
 * delayed timeout messages into failure callbacks. Subclasses supply appDestroy, customMessage and
 * doYYXInitLogic, while init and pay here only store the listener they are given. A timeout works
 * like this: a message whose what is one of the *_DELAY codes is posted with a delay, and if it is
 * still queued when the delay ends, handleMessage reports a failure and calls the matching
 * listener method. report passes every message to whichever listeners are set.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 云游戏消息处理接口
 */
public abstract class BaseCloudGameMessageHandler {
    /**
     * SDK内部初始化 消息
     */
    public static final int INIT_MESSAGE_DELAY = 2110;
    /**
     * SDK内部支付 消息
     */
    public static final int PAY_MESSAGE_DELAY = 1111;
    /**
     * SDK内部支付完成 消息
     */
    public static final int PAY_FINISH_MESSAGE_DELAY = 1112;
    /**
     * SDK内部登录完成 消息
     */
    public static final int INIT_LOGIN_MESSAGE_DELAY = 2111;

    /**
     * 自定义消息 type值
     */
    public static final String COMMAND_CUSTOM = "custom";
    /**
     * SDK登录初始化 type值
     */
    public static final String COMMAND_INIT_LOGIN = "initLogin";

    /**
     * 设置AccessKeyId type值
     */
    public static final String COMMAND_ACCESS_KEY = "bilibili_gamecenter_yyx_access_key";
    /**
     * 通知客户端是否支持PAY消息通知 type值
     */
    public static final String COMMAND_ENABLE_PAY = "bilibili_gamecenter_yyx_enable_pay";

    /**
     * 通知Android sdk 订单支付完成type值
     */
    public static final String COMMAND_PAY_FINISH = "pay_finish";
    /**
     * 通知Android sdk 订单支付类型type值
     */
    public static final String COMMAND_PAY_TYPE = "pay_type";


    /**
     * 消息外层type值。外层命令，消息通道
     */

    public static final String COMMAND = "biligame";
    /**
     * 消息内容type值
     */
    public static final String COMMAND_TYPE = "type";
    /**
     * 消息内容data值
     */
    public static final String COMMAND_DATA = "data";

    /**
     * 设置RSA约定的key值
     */
    public static final String COMMAND_RSA_KEY = "rsa_key";

    /**
     * 销毁应用type值
     */
    public static final String COMMAND_DESTROY = "Destroy";
    /**
     * 获取硬件ID  type值
     */
    public static final String COMMAND_BUVID = "buvid";

    /**
     * SDK初始化type值
     */

    public static final String COMMAND_INIT = "init";
    /**
     * 支付功能type值
     */
    public static final String COMMAND_PAY = "pay";
    /**
     * 登录 type值
     */
    public static final String COMMAND_LOGIN = "login";


    /**
     * 业务成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 业务失败
     */
    public static final int CODE_FAILURE = -1;

    /**
     * Handler 延迟时间
     */
    public static final int DELAY_MILLIS = 5000;


    /**
     * Message 标志，登录初始化超时后置为 false
     */
    public boolean isLoop = true;

    /**
     * initLogin 轮询的轮次：每次 doYYXInitLogic 加一，上一轮的轮询线程随之退出
     */
    public int loopRound = 0;

    /**
     * RSA key值
     */
    public String rsa_key = null;

    /**
     * 日志 TAG
     */
    public String TAG = "BaseCloudGameMessageHandler";

    /**
     * Chooses the looper in getDelayHandler; when it is null, the static main looper is used
     * instead.
     */
    public Context mContext;

    /**
     * Receives login and init results and report calls; init and setCloudGameMessageListener
     * overwrite it.
     */
    public CloudGameMessageListener mCloudGameMessageListener = null;

    /**
     * Receives pay results and report calls; pay and setCloudGamePayMessageListener overwrite it.
     */
    public CloudGamePayMessageListener mCloudGamePayMessageListener = null;

    /**
     * 云游戏支付延迟时间
     */
    public static int YYX_PAY_DELAY_MILLIS = 1000 * 60 * 5;

    /**
     * Built on the first getDelayHandler call and reused afterwards, so removeMessages and delayed
     * posts from any caller act on the same queue.
     */
    public Handler delayHandler = null;

    /**
     * 超时定时监听通道
     */
    public Handler getDelayHandler() {
        // Only the first call builds the Handler; every later call returns the stored instance
        // unchanged.
        if (delayHandler == null) {
            try {
                // Context.getMainLooper and Looper.getMainLooper both give the main thread's
                // looper, so timeout callbacks run on the UI thread either way.
                Looper looper = null;
                if (mContext != null) {
                    looper = mContext.getMainLooper();
                } else {
                    looper = Looper.getMainLooper();
                }
                delayHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message message) {
                        // The what values are message codes, not durations: 1111, 1112, 2110 and
                        // 2111 each select one failure callback.
                        switch (message.what) {
                            // Pay-start timeout: reports and tells the pay listener with
                            // CODE_FAILURE and null data.
                            case PAY_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1111 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            // Pay-finish timeout: same pattern, delivered through
                            // messagePayFinish.
                            case PAY_FINISH_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1112 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            // The init timeout goes to the pay listener's messageInit, not to
                            // mCloudGameMessageListener, so nothing is called here if only the
                            // message listener is set.
                            case INIT_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "2110 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messageInit(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            // Clearing isLoop marks the login-init phase as timed out.
                            // removeMessages drops any further queued 2111 messages, so duplicate
                            // posts produce only this one failure callback.
                            case INIT_LOGIN_MESSAGE_DELAY:
                                isLoop = false;
                                removeMessages(INIT_LOGIN_MESSAGE_DELAY);
                                report(CODE_FAILURE, TAG + "2111 time out");
                                if (null != mCloudGameMessageListener) {
                                    mCloudGameMessageListener.messageInitLogin(CODE_FAILURE, "message time out", null, null, false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };

            } catch (Throwable e) {
                // Fallback when building the main-looper Handler throws. The no-argument
                // constructor binds to the calling thread's looper, so callbacks then run on
                // whichever thread first called getDelayHandler.
                delayHandler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        // Same dispatch as the main-looper Handler above; a change to one switch
                        // has to be copied into the other.
                        switch (message.what) {
                            case PAY_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1111 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case PAY_FINISH_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "1112 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case INIT_MESSAGE_DELAY:
                                report(CODE_FAILURE, TAG + "2110 : time out");
                                if (null != mCloudGamePayMessageListener) {
                                    mCloudGamePayMessageListener.messageInit(CODE_FAILURE, "message time out", null);
                                }
                                break;
                            case INIT_LOGIN_MESSAGE_DELAY:
                                isLoop = false;
                                removeMessages(INIT_LOGIN_MESSAGE_DELAY);
                                report(CODE_FAILURE, TAG + "2111 time out");
                                if (null != mCloudGameMessageListener) {
                                    mCloudGameMessageListener.messageInitLogin(CODE_FAILURE, "message time out", null, null, false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        }
        return delayHandler;
    }

    /**
     * CloudGameMessage passes the application context here, which also sets the looper used by
     * getDelayHandler.
     */
    public BaseCloudGameMessageHandler(Context context) {
        this.mContext = context;
    }

    public abstract void appDestroy();

    public abstract void customMessage(String data);

    public abstract void doYYXInitLogic();

    /**
     * 获取用户身份
     * SDK初始化
     *
     * @param listener
     */
    public void init(CloudGameMessageListener listener) {
        // In this base class, init only records the listener; it sends nothing.
        mCloudGameMessageListener = listener;
    }

    /**
     * 正式支付
     *
     * @param data    支付消息
     * @param payType 支付类型
     *                <p>
     *                1.微信支付 CloudGameMessage.CLOUD_GAME_PAY_TYPE_WX
     *                2.支付宝 CloudGameMessage.CLOUD_GAME_PAY_TYPE_AL
     * @param listener
     */
    public void pay(String data, String payType, CloudGamePayMessageListener listener) {
        // Only the listener is stored here; data and payType are not used in this base version.
        mCloudGamePayMessageListener = listener;
    }

    public void setCloudGameMessageListener(CloudGameMessageListener listener) {
        this.mCloudGameMessageListener = listener;
    }

    public void setCloudGamePayMessageListener(CloudGamePayMessageListener listener) {
        this.mCloudGamePayMessageListener = listener;
    }

    /**
     * 上报SDK使用信息
     *
     * @param msg
     */
    public void report(int code, String msg) {

        // Sent to both listeners when both are set, and dropped silently when neither is.
        if (null != mCloudGameMessageListener) {
            mCloudGameMessageListener.report(code, msg);
        }
        if (null != mCloudGamePayMessageListener) {
            mCloudGamePayMessageListener.report(code, msg);
        }

    }

    /**
     * 设置AccessKeyId
     *
     * @param accessKeyId
     */
    public void setAccessKeyId(String accessKeyId) {
    }
}
