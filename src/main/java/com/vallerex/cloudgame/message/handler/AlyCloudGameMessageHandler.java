/*
 * Connects the game to a cloud host over a RemoteData byte channel, exchanging JSON messages whose
 * "type" field picks the action. init opens the channel, installs the receive listener and starts
 * doYYXInitLogic, which sends "init" and then polls "initLogin" from a pool thread until a "login"
 * reply arrives. Outgoing commands all go through doYYXSendCommand, which also posts delayed
 * handler messages as reply timeouts. Incoming replies go through doYYXResponse, which cancels the
 * matching timeout and forwards results to the game and pay listeners. The rsa_key received during
 * setup is kept and used for the data field of custom and pay messages.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.cloudgame.RemoteData;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.vallerex.cloudgame.message.utils.RealTimeThreadPool;

import org.json.JSONObject;

public class AlyCloudGameMessageHandler extends BaseCloudGameMessageHandler {
    public static final String TAG = "AlyCloudGameMessageHand";

    /**
     * The open channel, replaced by each init and cleared by appDestroy. While it is null, every
     * send throws inside doYYXSendCommand and lands in its catch, so callers get the -1 callbacks
     * instead of a crash.
     */
    public RemoteData mRemoteData;

    public AlyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * 是否是阿里云策略
     *
     * @return true 是  false 否
     */
    public static boolean isRunningAlCloud(Context context) {
        // A new RemoteData is built just for this query and is not stored in mRemoteData, so the
        // handler's own channel field is left untouched.
        RemoteData remoteData = new RemoteData(context);
        return remoteData.isAliCloudGameEnv();
    }

    /**
     * app销毁
     */
    @Override
    public void appDestroy() {
        // Ends the initLogin polling, which would otherwise go on without a channel.
        isLoop = false;
        // Destroy is sent before the null check below. With no channel it fails inside
        // doYYXSendCommand, whose catch only logs for this type.
        doYYXSendCommand("Destroy", null, null);

        report(0, TAG + " : appDestroy start");
        try {
            if (mRemoteData == null) {
                report(0, TAG + " : mMessageSDK = null");
                return;
            }
            // Clears the listener before dropping the reference, so this handler leaves no
            // receiver registered on the old channel.
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        } catch (Throwable e) {
            report(-1, TAG + " : appDestroy catch : " + e.getMessage());
        }

        report(0, TAG + " : appDestroy end");
    }

    /**
     * 自定义消息发送
     */
    @Override
    public void customMessage(String data) {

        report(0, TAG + " : customMessage start");

        // Goes through the default branch of doYYXSendCommand, so data is included only once
        // rsa_key is set. A send failure is reported as messageCustom(-1, ...).
        doYYXSendCommand("custom", data, null);

        report(0, TAG + " : customMessage end");
    }

    /**
     * 初始化login逻辑
     */
    @Override
    public void doYYXInitLogic() {
        report(0, TAG + " : doYYXInitLogic start");

        // Sending init posts INIT_MESSAGE_DELAY, which only an rsa_key reply cancels.
        doYYXSendCommand("init", null, null);

        // Polls "initLogin" once per second until a "login" reply or appDestroy sets isLoop to
        // false, or a later doYYXInitLogic starts a new round. Interrupts are swallowed.
        isLoop = true;
        // Bumping loopRound makes a worker from an earlier call see round != loopRound, so older
        // loops stop at their next check.
        final int round = ++loopRound;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!isLoop || round != loopRound) {
                        break;
                    }
                    // Each poll also posts another INIT_LOGIN_MESSAGE_DELAY 20 s out, so after n
                    // polls up to n such messages can be pending. The login reply removes them all
                    // at once by their what code.
                    doYYXSendCommand("initLogin", null, null);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                }
            }
        });

        report(0, TAG + " : doYYXInitLogic end");
    }

    /**
     * 发送command消息
     *
     * @param type 指令
     * @param data 数据
     */
    private void doYYXSendCommand(String type, String data, String pay_type) {
        // Builds a JSON object whose type field is the command name and sends its bytes over
        // mRemoteData. init and initLogin also post reply timeouts, while login and Destroy are
        // sent bare. Any other type, such as custom or pay, takes the default branch. Any
        // throwable, including a null mRemoteData, is caught and turned into a -1 callback for
        // initLogin, init, pay and custom; other types are only logged.
        report(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + data + " payType:" + pay_type);
        try {
            JSONObject jsonObject = new JSONObject();

            switch (type) {
                case "initLogin":
                    report(0, TAG + " : doYYXSendCommand type : initLogin");
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    // initLogin uses a fixed 20000 ms timeout rather than DELAY_MILLIS.
                    getDelayHandler().sendEmptyMessageDelayed(INIT_LOGIN_MESSAGE_DELAY, 20000L);
                    break;
                case "init":
                    report(0, TAG + " : doYYXSendCommand type : init");
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    getDelayHandler().sendEmptyMessageDelayed(INIT_MESSAGE_DELAY, DELAY_MILLIS);
                    break;
                case "login":
                    report(0, TAG + " : doYYXSendCommand type : login");
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    break;
                case "Destroy":
                    report(0, TAG + " : doYYXSendCommand type : Destroy");
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    break;
                default:
                    report(0, TAG + " : doYYXSendCommand type : default " + type);
                    jsonObject.put("type", type);

                    // data is sent only after passing through AESYUtil.encryptAES with rsa_key.
                    // With null data or no rsa_key yet, the data key is left out. For example,
                    // customMessage("hi") before the rsa_key reply sends just {"type":"custom"}.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        data = AESYUtil.encryptAES(rsa_key, data);
                        jsonObject.put("data", data);
                    }

                    // Only pay passes a pay_type, so these two timeouts are posted just for
                    // payments. PAY_MESSAGE_DELAY is cleared by a pay reply and
                    // PAY_FINISH_MESSAGE_DELAY by pay_finish. Both are posted before the send, so
                    // they stay pending even if the send throws.
                    if (pay_type != null) {
                        jsonObject.put("pay_type", pay_type);
                        getDelayHandler().sendEmptyMessageDelayed(PAY_MESSAGE_DELAY, DELAY_MILLIS);
                        getDelayHandler().sendEmptyMessageDelayed(PAY_FINISH_MESSAGE_DELAY, YYX_PAY_DELAY_MILLIS);
                    }
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    break;

            }
        } catch (Throwable e) {

            switch (type) {
                case "initLogin":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                    }
                    break;
                case "init":
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, type + "message failure", null);
                    }
                    break;
                // Reached for pay from the default branch above, since the send switch has no pay
                // case of its own.
                case "pay":
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                    }
                    break;
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, type + "message failure", "");
                    }
                    break;
            }

            report(-1, TAG + " : doYYXSendCommand catch : type " + type + " " + e.getMessage());
        }
        report(0, TAG + " : doYYXSendCommand end");
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);
        report(0, TAG + " : init start");

        // A repeated init detaches the previous channel, so replies are handled only through the
        // RemoteData created below.
        if (mRemoteData != null) {
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        }
        mRemoteData = new RemoteData(mContext);

        mRemoteData.setRemoteDataListener(new RemoteData.RemoteDataListener() {
            @Override
            public void onRemoteData(byte[] bytes) {
                report(0, TAG + " : onRemoteData " + bytes);
                if (bytes == null) {
                    return;
                }
                try {
                    // Replies are decoded as UTF-8 and parsed as one JSON object. Null or empty
                    // payloads are ignored, and a parse error is only logged, so no listener hears
                    // of it.
                    String data = new String(bytes, "UTF-8");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        doYYXResponse(jsonObject);
                    }
                } catch (Throwable e) {
                    report(-1, TAG + " : onRemoteData catch : " + e.getMessage());
                }
            }
        });
        report(0, TAG + " : message server start success");
        // The game is told the server started only after init has been sent and the polling task
        // submitted.
        doYYXInitLogic();

        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.sdkInit(0, "message server start success");
        }
        report(0, TAG + " : init end");
    }

    @Override
    public void pay(String data, String payType, CloudGamePayMessageListener cloudGamePayMessageListener) {
        super.pay(data, payType, cloudGamePayMessageListener);
        report(0, TAG + " : pay start");
        // Takes the default branch of doYYXSendCommand, which adds pay_type, posts both pay
        // timeouts and, once rsa_key is set, includes the encrypted data.
        doYYXSendCommand("pay", data, payType);
        report(0, TAG + " : pay end");
    }

    /**
     * 响应message
     *
     * @param jsonObject
     */
    private void doYYXResponse(JSONObject jsonObject) {
        // Dispatches one parsed reply on its type field. A missing type becomes an empty string,
        // which matches no case, so the reply is only logged. Each case first cancels the timeout
        // posted by the matching send and then reads its fields. A required field that is missing
        // throws into the catch below, which sends that type's -1 callback.
        report(0, TAG + " : doYYXResponse start");
        String type;
        try {
            report(0, TAG + " : doYYXResponse get type");
            type = jsonObject.getString("type");
        } catch (Throwable e) {
            report(-1, TAG + " : doYYXResponse get type catch : " + e.getMessage());
            type = "";
        }
        try {
            switch (type) {
                case "login":
                    report(0, TAG + " : doYYXResponse type : login");
                    // Clearing isLoop ends the initLogin polling task at its next check.
                    isLoop = false;

                    if (getDelayHandler().hasMessages(INIT_LOGIN_MESSAGE_DELAY)) {
                        getDelayHandler().removeMessages(INIT_LOGIN_MESSAGE_DELAY);
                    }

                    // The three login fields are optional; a missing one keeps its default of an
                    // empty string or false.
                    String bilibili_gamecenter_yyx_access_key = "";
                    try {
                        bilibili_gamecenter_yyx_access_key = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable e) {

                    }

                    String buvid = "";
                    try {
                        buvid = jsonObject.getString("buvid");
                    } catch (Throwable e) {

                    }

                    boolean bilibili_gamecenter_yyx_enable_pay = false;
                    try {
                        String enable_pay = jsonObject.getString("bilibili_gamecenter_yyx_enable_pay");
                        // Payment is enabled only for the exact string "1"; a value such as "true"
                        // or "0" gives false.
                        bilibili_gamecenter_yyx_enable_pay = TextUtils.equals("1", enable_pay);
                    } catch (Throwable e) {

                    }

                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success",
                                bilibili_gamecenter_yyx_access_key, buvid, bilibili_gamecenter_yyx_enable_pay);
                    }
                    // The login reply is answered with a login command after the listener is told.
                    // That send posts no timeout.
                    doYYXSendCommand("login", null, null);
                    break;
                case "rsa_key":
                    report(0, TAG + " : doYYXResponse type : rsa_key");
                    // The init timeout is cancelled even if the data field below turns out to be
                    // missing.
                    getDelayHandler().removeMessages(INIT_MESSAGE_DELAY);
                    String data = jsonObject.getString("data");
                    // An empty data string leaves rsa_key as it was, yet the success callbacks
                    // below still fire with that value.
                    if (!TextUtils.isEmpty(data)) {
                        // The result becomes rsa_key, which the default send branch and the custom
                        // reply case use for the data field.
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    break;
                case "pay":
                    report(0, TAG + " : doYYXResponse type : pay");
                    getDelayHandler().removeMessages(PAY_MESSAGE_DELAY);
                    // data is required. When it is missing, the catch reports messagePayStart(-1,
                    // ...) after the pay timeout has already been removed.
                    String pay_order = jsonObject.getString("data");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", pay_order);
                    }
                    break;
                case "pay_finish":
                    report(0, TAG + " : doYYXResponse type : pay_finish");
                    getDelayHandler().removeMessages(PAY_FINISH_MESSAGE_DELAY);
                    // pay_type is required here too. When it is missing, the catch reports
                    // messagePayFinish(-1, ...) with a null type.
                    String pay_type = jsonObject.getString("pay_type");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", pay_type);
                    }
                    break;
                case "custom":
                    report(0, TAG + " : doYYXResponse type : custom");
                    // data is the String declared in the rsa_key case, since all cases of one
                    // switch share a scope. It is assigned here before use, so the rsa_key case
                    // need not have run. Without rsa_key the text is passed on as received.
                    data = jsonObject.getString("data");
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        data = AESYUtil.decryptAES(rsa_key, data);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", data);
                    }
                    break;
            }
        } catch (Throwable e) {

            // The failure callback is chosen by the same type that failed, so each listener only
            // hears about replies of its own kind.
            switch (type) {
                case "login":
                    report(-1, TAG + " : doYYXResponse catch : type " + type + e.getMessage());
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                    }

                    break;
                case "rsa_key":
                    report(-1, TAG + " : doYYXResponse catch : type " + type + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, type + "message failure", null);
                    }

                    break;
                case "pay":
                    report(-1, TAG + " : doYYXResponse catch : type " + type + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                    }

                    break;
                case "pay_finish":
                    report(-1, TAG + " : doYYXResponse catch : type " + type + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(-1, type + "message failure", null);
                    }
                    break;
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, type + "message failure", "");
                    }
                    break;
            }


        }

        report(0, TAG + " : doYYXResponse end");
    }
}
