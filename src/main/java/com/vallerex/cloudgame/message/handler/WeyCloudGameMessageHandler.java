/*
 * Bridges the app and a cloud-game host over LPMessageSDK: init connects, sends an "init" command,
 * starts a thread that repeats "initLogin" each second, then registers mLpSetMessageHandler. That
 * handler parses each incoming payload as JSON and routes it by its "type" field through
 * doYYXResponse to the listeners held by the base class. Every outgoing command goes through
 * doYYXSendCommand, which builds a JSON object, sends it and may arm delayed timeout messages on
 * the base class's delay handler; the matching incoming reply removes them. The rsa_key reply
 * supplies the key that encrypts outgoing "data" and decrypts incoming custom data, so pay and
 * custom payloads depend on that reply arriving first.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.vallerex.cloudgame.message.utils.RealTimeThreadPool;
import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudgame.lpmessage.LPSendListener;

import org.json.JSONObject;

public class WeyCloudGameMessageHandler extends BaseCloudGameMessageHandler {
    public static final String TAG = "WeyCloudGameMessageHandler";

    public WeyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * Connection used by every send; init replaces it and appDestroy sets it to null, so a send
     * after appDestroy throws inside doYYXSendCommand and is only logged.
     */
    public LPMessageSDK mLpMessageSDK;

    //region yyx Message Handler
    public LPMessageHandler mLpSetMessageHandler = new LPMessageHandler() {
        // Runs for each incoming message; an empty payload is ignored, and a payload that is not
        // valid JSON is only logged, with no listener told.
        @Override
        public void onReceiveMessage(LPMessageInfo lpMessageInfo) {
            report(0, TAG + " : onReceiveMessage " + lpMessageInfo.getMid());
            if (lpMessageInfo == null) {
                return;
            }
            try {
                if (!TextUtils.isEmpty(lpMessageInfo.getPayload())) {

                    JSONObject jsonObject = new JSONObject(lpMessageInfo.getPayload());
                    doYYXResponse(jsonObject);
                }
            } catch (Throwable tr) {
                report(-1, TAG + " : onReceiveMessage catch : " + tr.getMessage());
            }
        }
    };
    //endregion

    //region YYX Code
    private void doYYXResponse(JSONObject jsonObject) {
        report(0, TAG + " : doYYXResponse start");

        // A missing type falls back to "", which matches no case in either switch below, so such a
        // message is only logged.
        String type;
        try {
            report(0, TAG + " : doYYXResponse get type");
            type = jsonObject.getString("type");
        } catch (Throwable tr) {
            report(-1, TAG + " : doYYXResponse get type catch : " + tr.getMessage());
            type = "";
        }

        try {
            switch (type) {
                case "login": {
                    report(0, TAG + " : doYYXResponse type : login");

                    // Stops the initLogin polling loop started in doYYXInitLogic; the login reply
                    // is the normal way that loop ends.
                    isLoop = false;
                    // 2111: init login timeout message
                    if (getDelayHandler().hasMessages(INIT_LOGIN_MESSAGE_DELAY))
                        getDelayHandler().removeMessages(INIT_LOGIN_MESSAGE_DELAY);


                    // Each login field falls back on its own when missing, so a partial login
                    // reply still reports code 0 with empty strings.
                    String access_key;
                    try {
                        access_key = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable ignored) {
                        access_key = "";
                    }

                    String buvid;
                    try {
                        buvid = jsonObject.getString("buvid");
                    } catch (Throwable ignored) {
                        buvid = "";
                    }


                    boolean enablePay;
                    try {
                        // Only the exact string "1" enables pay; "true" or "0" both give false.
                        enablePay = TextUtils.equals("1", jsonObject.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable ignored) {
                        enablePay = false;
                    }

                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", access_key, buvid, enablePay);
                    }
                    // Answers the host with a "login" command; that send arms no timeout.
                    doYYXSendCommand("login", null, null);
                    break;
                }
                case "rsa_key": {
                    report(0, TAG + " : doYYXResponse type : rsa_key");
                    // 2110: init timeout message
                    getDelayHandler().removeMessages(INIT_MESSAGE_DELAY);

                    // A missing data field throws into the catch below, which reports -1 with a
                    // null key to both listeners. An empty data leaves rsa_key at its earlier
                    // value, which both listeners still receive with code 0.
                    final String data = jsonObject.getString("data");

                    if (!TextUtils.isEmpty(data)) {
                        // The decrypted result becomes the shared key used for AES in both
                        // directions by doYYXSendCommand and the custom case.
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    break;
                }
                case "pay": {
                    report(0, TAG + " : doYYXResponse type : pay");
                    // 1111: pay start timeout message
                    getDelayHandler().removeMessages(PAY_MESSAGE_DELAY);

                    // Unlike custom, the pay data is forwarded as received, with no AES
                    // decryption.
                    final String data = jsonObject.getString("data");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", data);
                    }
                    break;
                }
                case "pay_finish": {
                    report(0, TAG + " : doYYXResponse type : pay_finish");
                    // 1112: pay finish timeout message
                    getDelayHandler().removeMessages(PAY_FINISH_MESSAGE_DELAY);

                    // The finish reply carries its result in pay_type, not in data.
                    final String data = jsonObject.getString("pay_type");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", data);
                    }
                    break;
                }
                case "custom": {
                    report(0, TAG + " : doYYXResponse type : custom");
                    String json = jsonObject.getString("data");
                    // Without rsa_key the custom data reaches the listener as received,
                    // undecrypted.
                    if (json != null && !TextUtils.isEmpty(rsa_key))
                        json = AESYUtil.decryptAES(rsa_key, json);
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", json);
                    }
                    break;
                }
            }
        } catch (Throwable tr) {
            // Maps a failure back to the type being handled; custom failures carry an empty string
            // rather than null, and custom is the one case here that writes no failure report.
            switch (type) {
                case "login":
                    report(-1, TAG + " : doYYXResponse catch : type login" + tr.getMessage());
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, "loginmessage failure", null, null, false);
                    }
                    break;
                case "rsa_key":
                    report(-1, TAG + " : doYYXResponse catch : type rsa_key" + tr.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                    }
                    break;
                case "pay":
                    report(-1, TAG + " : doYYXResponse catch : type pay" + tr.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                    }
                    break;
                case "pay_finish":
                    report(-1, TAG + " : doYYXResponse catch : type pay_finish" + tr.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finishmessage failure", null);
                    }
                    break;
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                    }
                    break;
            }
        }
        report(0, TAG + " : doYYXResponse end");
    }

    /**
     * Builds {"type": type} and sends it; init, initLogin, login and Destroy send only that, while
     * any other type, such as pay and custom, goes through default, which may add encrypted data
     * and pay_type. Send results arrive in onResult and are only logged.
     */
    private void doYYXSendCommand(final String type, String data, String payType) {
        report(0, TAG + " : doYYXSendCommand start type:" + type);

        try {
            JSONObject jsonObject = new JSONObject();

            switch (type) {
                case "init": {
                    report(0, TAG + " : doYYXSendCommand type : init");
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean sendResult, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + sendResult + " mid=" + mid);
                        }
                    });
                    // Removed by the rsa_key reply; otherwise it fires after DELAY_MILLIS.
                    getDelayHandler().sendEmptyMessageDelayed(INIT_MESSAGE_DELAY, DELAY_MILLIS);
                    break;
                }
                case "initLogin": {
                    report(0, TAG + " : doYYXSendCommand type : initLogin");
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean sendResult, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + sendResult + " mid=" + mid);
                        }
                    });
                    // Each polling pass arms another 20000 ms timeout; the login reply clears all
                    // pending ones at once, since removeMessages drops every queued message with
                    // that code.
                    getDelayHandler().sendEmptyMessageDelayed(INIT_LOGIN_MESSAGE_DELAY, 20000L);
                    break;
                }
                case "login": {
                    report(0, TAG + " : doYYXSendCommand type : login");
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean sendResult, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + sendResult + " mid=" + mid);
                        }
                    });
                    break;
                }
                case "Destroy": {
                    report(0, TAG + " : doYYXSendCommand type : Destroy");
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean sendResult, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + sendResult + " mid=" + mid);
                        }
                    });
                    break;
                }
                default: {
                    report(0, TAG + " : doYYXSendCommand type : default " + type);
                    jsonObject.put("type", type);
                    // When rsa_key is empty the data is left out rather than sent in clear:
                    // customMessage("x") before the rsa_key reply sends just {"type":"custom"}.
                    if (data != null && !TextUtils.isEmpty(rsa_key))
                        jsonObject.put("data", AESYUtil.encryptAES(rsa_key, data));

                    // Both pay timeouts are armed together, one removed by the pay reply and one
                    // by pay_finish.
                    if (payType != null) {
                        jsonObject.put("pay_type", payType);
                        getDelayHandler().sendEmptyMessageDelayed(PAY_MESSAGE_DELAY, DELAY_MILLIS);
                        getDelayHandler().sendEmptyMessageDelayed(PAY_FINISH_MESSAGE_DELAY, YYX_PAY_DELAY_MILLIS);
                    }
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean sendResult, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + sendResult + " mid=" + mid);
                        }
                    });
                    break;
                }
            }
        } catch (Throwable tr) {
            // Only init, initLogin, pay and custom notify listeners here; any other type, login
            // and Destroy included, is only logged below.
            switch (type) {
                case "init":
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "initmessage failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, "initmessage failure", null);
                    }
                    break;
                case "initLogin":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, "initLoginmessage failure", null, null, false);
                    }
                    break;
                case "pay":
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                    }
                    break;
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                    }
                    break;
            }

            report(-1, TAG + " : doYYXSendCommand catch : type " + type + " " + tr.getMessage());
        }
        report(0, TAG + " : doYYXSendCommand end");
    }

    /**
     * Asks the SDK instance for this app's package whether the app is running in the cloud; it
     * does not touch mLpMessageSDK, so it can be called before init.
     */
    public static boolean isRunningWeCloud(Context context) {
        return LPMessageSDK.getInstance(context, context.getPackageName()).lpIsRunningCloud();
    }
    //endregion

    @Override
    public void appDestroy() {
        // Ends the initLogin polling, which would otherwise go on without a channel.
        isLoop = false;
        // Sent while the connection is still open, before the disconnect below; if mLpMessageSDK
        // is already null the send throws inside doYYXSendCommand and is only logged.
        doYYXSendCommand("Destroy", null, null);

        report(0, TAG + " : appDestroy start");
        try {
            if (mLpMessageSDK != null) {
                report(0, TAG + " : mMessageSDK disConnect");
                mLpMessageSDK.lpDisconnect();
                mLpMessageSDK = null;
            } else {
                report(0, TAG + " : mMessageSDK = null");
                // This early return skips the end log.
                return;
            }
        } catch (Throwable tr) {
            report(-1, TAG + " : appDestroy catch : " + tr.getMessage());
        }
        report(0, TAG + " : appDestroy end");
    }

    /**
     * Sends data as a custom command; it is encrypted when rsa_key is set and otherwise left out
     * of the message.
     */
    @Override
    public void customMessage(String data) {
        report(0, TAG + " : customMessage start");
        doYYXSendCommand("custom", data, null);
        report(0, TAG + " : customMessage end");
    }

    @Override
    public void doYYXInitLogic() {
        report(0, TAG + " : doYYXInitLogic start");
        doYYXSendCommand("init", null, null);
        // The polling thread sends initLogin every 1000 ms until a login reply or appDestroy sets
        // isLoop to false, or a later doYYXInitLogic starts a new round. An interrupt does not
        // stop the loop.
        isLoop = true;
        // Each call takes a new round number, so a thread from an earlier call sees round !=
        // loopRound and stops after its current sleep: a second call makes loopRound 2 and the
        // round-1 thread exits.
        final int round = ++loopRound;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (isLoop && round == loopRound) {
                    doYYXSendCommand("initLogin", null, null);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        });
        report(0, TAG + " : doYYXInitLogic end");
    }

    @Override
    public void init(CloudGameMessageListener callBack) {
        super.init(callBack);

        report(0, TAG + " : init start");
        // Drops any earlier connection so a repeated init works on a fresh instance.
        if (mLpMessageSDK != null) {
            mLpMessageSDK.lpDisconnect();
            mLpMessageSDK = null;
        }

        mLpMessageSDK = LPMessageSDK.getInstance(mContext, mContext.getPackageName());
        // On a null instance no init command is sent, no polling starts and only sdkInit reports
        // -1.
        if (mLpMessageSDK == null) {
            report(-1, TAG + " : MessageSDK = null");
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
        } else {
            report(0, TAG + " : message server start success");
            // Polling starts before the message handler is registered at the end of this branch.
            doYYXInitLogic();
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(0, "message server start success");
            }
            mLpMessageSDK.lpSetMessageHandler(mLpSetMessageHandler);
        }

        report(0, TAG + " : init end");
    }

    @Override
    public void pay(String data, String payType, CloudGamePayMessageListener callBack) {
        super.pay(data, payType, callBack);

        report(0, TAG + " : pay start");
        // data travels as "data", encrypted with rsa_key, and payType travels as "pay_type". A
        // null payType therefore sends no pay_type and arms no pay timeouts.
        doYYXSendCommand("pay", data, payType);
        report(0, TAG + " : pay end");
    }
}
