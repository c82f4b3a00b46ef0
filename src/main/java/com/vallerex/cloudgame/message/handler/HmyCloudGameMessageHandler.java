/*
 * Connects a cloud-game host's message SDK to the listeners kept by the base handler. Outgoing
 * commands are sent through MessageSDK as JSON with a "type" field, and incoming payloads are
 * parsed and routed by that same field to listener callbacks. init has to run first: it gets the
 * SDK instance, starts the init/initLogin handshake and registers the receive handler. The rsa_key
 * response decrypts and stores a key that later AES-encrypts outgoing data and decrypts incoming
 * "custom" data. Delayed handler messages act as timeouts for init, initLogin and pay, and the
 * matching responses cancel them.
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
import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.SendListener;
import com.cloudplay.messagesdk.entity.MessageInfo;

import org.json.JSONObject;

/**
 * Every method reports progress through report(code, text), with 0 for normal steps and -1 for
 * caught failures.
 */
public class HmyCloudGameMessageHandler extends BaseCloudGameMessageHandler {
    public String TAG = "HmyCloudGameMessageHandler";
    /**
     * Set by init and used by every send and by appDestroy; while it is null, sends throw inside
     * doYYXSendCommand and end in its catch.
     */
    public MessageSDK mMessageSDK;
    /**
     * Static, so one value is shared by all instances; init and isRunningHmyCloud read it, so
     * setAccessKeyId has to be called before them to take effect.
     */
    public static String mAccessKeyId = "YOUR_ACCESS_KEY_ID";
    public HmyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * Registered with the SDK at the end of init; a blank payload is skipped, and text that is not
     * valid JSON is caught and reported instead of reaching doYYXResponse.
     */
    public MessageHandler mMessageHandler = new MessageHandler() {
        @Override
        public void onReceiveMessage(MessageInfo messageInfo) {
            report(0, TAG + " : onReceiveMessage " + messageInfo.getMid());
            if (messageInfo == null) {
                return;
            }

            try{
                if (!TextUtils.isEmpty(messageInfo.getPayload())) {
                    JSONObject jsonObject = new JSONObject(messageInfo.getPayload());
                    doYYXResponse(jsonObject);
                }
            } catch (Throwable throwable) {
                report(-1, TAG + " : onReceiveMessage catch : " + throwable.getMessage());
            }
        }
    };

    /**
     * Asks a fresh SDK instance, built from the context's package name and the current static key,
     * whether the app runs in the cloud.
     */
    public static boolean isRunningHmyCloud(Context context) {
        MessageSDK messageSDK = MessageSDK.getInstance(context.getPackageName(), mAccessKeyId);
        return  messageSDK.isRunningCloud();
    }

    /**
     * Routes one incoming message by its "type" field to the listener callbacks, cancelling the
     * matching timeout. Any exception in a branch is turned into that type's failure callback with
     * code -1.
     */
    private void doYYXResponse(JSONObject jsonObject) {
        report(0, TAG + " : doYYXResponse start");
        String type = "";
        try {
            report(0, TAG + " : doYYXResponse get type");
            // getString throws when the key is missing; type then stays "", no branch below
            // matches, and only the start and end reports are made.
            type = jsonObject.getString("type");
        } catch (Throwable throwable) {
            report(-1, TAG + " : doYYXResponse get type catch : " + throwable.getMessage());
        }
        try {
            int typeIndex = -1;
            // Turns the type name into an index for the second switch, e.g. "pay" gives 2; an
            // unknown name keeps -1 and falls through both switches.
            switch (type) {
                case "custom":
                    typeIndex = 4;
                    break;
                case "pay":
                    typeIndex = 2;
                    break;
                case "login":
                    typeIndex = 0;
                    break;
                case "rsa_key":
                    typeIndex = 1;
                    break;
                case "pay_finish":
                    typeIndex = 3;
                    break;
            }
            switch (typeIndex) {
                case 0:
                    report(0, TAG + " : doYYXResponse type : login");
                    // Stops the initLogin polling thread started by doYYXInitLogic, since the
                    // login it was waiting for has arrived.
                    this.isLoop = false;
                    // Cancels the 20-second initLogin timeout; every poll queues one, and
                    // removeMessages clears all that are pending.
                    if (this.getDelayHandler().hasMessages(INIT_LOGIN_MESSAGE_DELAY)) {
                        this.getDelayHandler().removeMessages(INIT_LOGIN_MESSAGE_DELAY);
                    }
                    // the login fields are optional; missing ones keep their defaults
                    String access_key = "";
                    try {
                        access_key = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable ignored) {
                    }
                    String buvid = "";
                    try {
                        buvid = jsonObject.getString("buvid");
                    } catch (Throwable ignored) {
                    }
                    boolean enable_pay = false;
                    try {
                        // Only the exact string "1" enables pay; "0", "true" or a missing field
                        // all leave it false.
                        enable_pay = TextUtils.equals("1", jsonObject.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable ignored) {
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", access_key, buvid, enable_pay);
                    }
                    // Replies with a "login" command, which is sent without any timeout.
                    doYYXSendCommand("login", null, null);
                    break;
                case 1:
                    report(0, TAG + " : doYYXResponse type : rsa_key");
                    // Cancels the init timeout queued when the "init" command was sent.
                    this.getDelayHandler().removeMessages(INIT_MESSAGE_DELAY);
                    // A missing "data" field throws here, so both listeners get messageInit with
                    // -1 and a null key from the catch below.
                    String data_rsa = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data_rsa)) {
                        // Stores the RSA-decrypted key in rsa_key, which later AES-encrypts
                        // outgoing data and decrypts "custom" payloads; an empty data string
                        // leaves any earlier key in place.
                        rsa_key = RSAY.decryptByPrivateKey(data_rsa, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    // Both listeners get the same key; either one may be null and is then skipped.
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    break;
                case 2:
                    report(0, TAG + " : doYYXResponse type : pay");
                    // pay and pay_finish each have their own timeout, so a pay response cancels
                    // only the first one.
                    this.getDelayHandler().removeMessages(PAY_MESSAGE_DELAY);
                    String data_pay = jsonObject.getString("data");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", data_pay);
                    }
                    break;
                case 3:
                    report(0, TAG + " : doYYXResponse type : pay_finish");
                    this.getDelayHandler().removeMessages(PAY_FINISH_MESSAGE_DELAY);
                    String pay_type = jsonObject.getString("pay_type");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", pay_type);
                    }
                    break;
                case 4:
                    report(0, TAG + " : doYYXResponse type : custom");
                    String data_custom = jsonObject.getString("data");
                    // Until an rsa_key response has set the key, custom data is passed to the
                    // listener exactly as received.
                    if (data_custom != null && !TextUtils.isEmpty(rsa_key)) {
                        data_custom = AESYUtil.decryptAES(rsa_key, data_custom);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", data_custom);
                    }
                    break;
            }
        } catch (Throwable throwable) {
            // Reached when a field is missing or a decryption or listener call throws; custom
            // failures are passed on without a report, and any other type is ignored.
            switch (type) {
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                    }
                    break;
                case "pay":
                    report(-1, TAG + " : doYYXResponse catch : type pay" + throwable.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                    }
                    break;
                case "login":
                    report(-1, TAG + " : doYYXResponse catch : type login" + throwable.getMessage());
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, "loginmessage failure", null, null, false);
                    }
                    break;
                case "rsa_key":
                    report(-1, TAG + " : doYYXResponse catch : type rsa_key" + throwable.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                    }
                    break;
                case "pay_finish":
                    report(-1, TAG + " : doYYXResponse catch : type pay_finish" + throwable.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finishmessage failure", null);
                    }
                    break;
                default:
                    break;
            }
        }
        report(0, TAG + " : doYYXResponse end");
    }

    @Override
    public void appDestroy() {
        // Ends the initLogin polling, which would otherwise go on over the closed connection.
        isLoop = false;
        // Sent before disconnect, while the connection is still open; without an SDK the send
        // throws and is only reported.
        doYYXSendCommand("Destroy", null, null);
        report(0, TAG + " : appDestroy start");
        try {
            if (mMessageSDK == null) {
                report(0, TAG + " : mMessageSDK = null");
            } else {
                report(0, TAG + " : mMessageSDK disConnect");
                this.mMessageSDK.disConnect();
            }
        } catch (Throwable throwable) {
            report(-1, TAG + " : appDestroy catch : " + throwable.getMessage());
        }
        report(0, TAG + " : appDestroy end");
    }

    @Override
    public void customMessage(String message) {
        report(0, TAG + " : customMessage start");
        // "custom" is not one of the four named commands, so it takes the default branch, where
        // the message is encrypted when a key is known.
        doYYXSendCommand("custom", message, null);
        report(0, TAG + " : customMessage end");
    }

    @Override
    public void doYYXInitLogic() {
        report(0, TAG + " : doYYXInitLogic start");
        // Sends "init", whose rsa_key response supplies the AES key, before the login polling
        // starts.
        doYYXSendCommand("init", null, null);
        // Set before the loop thread starts, so its first check sees true. A "login" response or
        // appDestroy sets it back to false; a later doYYXInitLogic starts a new round.
        this.isLoop = true;
        // A new call increments loopRound, so an older polling thread sees a different round and
        // ends, and only one thread keeps polling.
        final int round = ++this.loopRound;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // keep asking for login until a login response clears isLoop, or a new round starts
                while (isLoop && round == loopRound) {
                    doYYXSendCommand("initLogin", null, null);
                    try {
                        // Paces the polling to about one initLogin per second; an interrupt is
                        // ignored and the loop goes on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }
            }
        });
        report(0, TAG + " : doYYXInitLogic end");
    }

    /**
     * Builds and sends one command. The four named types send only their type, and every other
     * type, such as "custom" and "pay", goes to the default branch, which may add encrypted data
     * and a pay type.
     */
    private void doYYXSendCommand(final String type, String data, String payType) {
        report(0, TAG + " : doYYXSendCommand start type:" + type + " payType:" + payType);
        try {
            JSONObject object = new JSONObject();

            int typeIndex = -1;
            // Each case label is the String.hashCode of the name that equals checks inside it; a
            // hash match with a different string falls back to -1.
            switch (type.hashCode()) {
                case -1072941094:
                    if (type.equals("Destroy")) {
                        typeIndex = 3;
                        break;
                    }
                    typeIndex = -1;
                    break;
                case -275364807:
                    if (type.equals("initLogin")) {
                        typeIndex = 1;
                        break;
                    }
                    typeIndex = -1;
                    break;
                case 3237136:
                    if (type.equals("init")) {
                        typeIndex = 0;
                        break;
                    }
                    typeIndex = -1;
                    break;
                case 103149417:
                    if (type.equals("login")) {
                        typeIndex = 2;
                        break;
                    }
                    typeIndex = -1;
                    break;
            }


            switch (typeIndex) {
                case 0:
                    report(0, TAG + " : doYYXSendCommand type : init");
                    object.put("type", type);
                    this.mMessageSDK.sendMessage(object.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String data) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + data);
                        }
                    });
                    // Arms the init timeout, which the rsa_key response cancels.
                    this.getDelayHandler().sendEmptyMessageDelayed(INIT_MESSAGE_DELAY, DELAY_MILLIS);
                    break;
                case 1:
                    report(0, TAG + " : doYYXSendCommand type : initLogin");
                    object.put("type", type);
                    this.mMessageSDK.sendMessage(object.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String data) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + data);
                        }
                    });
                    // Each poll queues another 20-second timeout, so while polling runs there is
                    // always a recent one pending until a login response removes them.
                    this.getDelayHandler().sendEmptyMessageDelayed(INIT_LOGIN_MESSAGE_DELAY, 20000L);
                    break;
                case 2:
                    report(0, TAG + " : doYYXSendCommand type : login");
                    object.put("type", type);
                    this.mMessageSDK.sendMessage(object.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String data) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + data);
                        }
                    });
                    break;
                case 3:
                    report(0, TAG + " : doYYXSendCommand type : Destroy");
                    object.put("type", type);
                    this.mMessageSDK.sendMessage(object.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String data) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + data);
                        }
                    });
                    break;

                default:
                    report(0, TAG + " : doYYXSendCommand type : default " + type);
                    object.put("type", type);
                    // When either data or the key is missing, no "data" field is sent at all; with
                    // both present, the AES ciphertext replaces the plain text.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        data = AESYUtil.encryptAES(rsa_key, data);
                        object.put("data", data);
                    }
                    // Only pay passes a payType. Both delayed messages are queued before the send,
                    // so a fast response can always cancel them.
                    if (payType != null) {
                        object.put("pay_type", payType);
                        this.getDelayHandler().sendEmptyMessageDelayed(PAY_MESSAGE_DELAY, DELAY_MILLIS);
                        this.getDelayHandler().sendEmptyMessageDelayed(PAY_FINISH_MESSAGE_DELAY, YYX_PAY_DELAY_MILLIS);
                    }
                    this.mMessageSDK.sendMessage(object.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String data) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + data);

                        }
                    });
                    break;
            }
        } catch (Throwable throwable) {
            // The failure callback depends on the type; "login" and "Destroy" failures are only
            // reported, with no callback.
            switch (type) {
                case "custom":
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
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
                case "init":
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "initmessage failure", null);
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInit(-1, "initmessage failure", null);
                    }
                    break;
                default:
                    break;
            }
            report(-1, TAG + " : doYYXSendCommand catch : type " + type + " " + throwable.getMessage());
        }
        report(0, TAG + " : doYYXSendCommand end");
    }

    @Override
    public void init(CloudGameMessageListener listener) {
        super.init(listener);
        report(0, TAG + " : init start");
        // A repeated init disconnects and drops the earlier SDK instance before getting a new one.
        if (this.mMessageSDK != null) {
            this.mMessageSDK.disConnect();
            this.mMessageSDK = null;
        }
        // Uses the static access key, so a setAccessKeyId call made after this point does not
        // affect this connection.
        this.mMessageSDK = MessageSDK.getInstance(this.mContext.getPackageName(), mAccessKeyId);
        if (this.mMessageSDK == null) {
            report(-1, TAG + " : MessageSDK = null");
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
        } else {
            report(0, TAG + " : message server start success");
            // The handshake starts and sdkInit reports success before the receive handler is
            // registered on the next line.
            doYYXInitLogic();
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(0, "message server start success");
            }
            this.mMessageSDK.setMessageHandler(mMessageHandler);
        }
        report(0, TAG + " : init end");
    }

    @Override
    public void pay(String content, String payType, CloudGamePayMessageListener listener) {
        // The base call receives the pay listener, whose callbacks the later pay responses use.
        super.pay(content, payType, listener);
        report(0, TAG + " : pay start");
        // The payType passed here makes the default branch add "pay_type" and arm both pay
        // timeouts.
        doYYXSendCommand("pay", content, payType);
        report(0, TAG + " : pay end");
    }

    @Override
    public void setAccessKeyId(String accessKeyId) {
        super.setAccessKeyId(accessKeyId);
        // Also writes the shared static key, so the change reaches every instance and the static
        // isRunningHmyCloud.
        HmyCloudGameMessageHandler.mAccessKeyId = accessKeyId;
    }
}
