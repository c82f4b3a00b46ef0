/*
 * Receives WeChat SDK callbacks for login and share, and rebroadcasts the outcome inside the app.
 * onCreate builds the IWXAPI once and passes it the launching intent, and onNewIntent passes later
 * intents; the SDK then calls onReq or onResp on this activity. onResp picks a parser by response
 * type, maps the error code to a status, sends that status with sendResult, and finishes in every
 * case. initWXApi reads the static mAppId, which setmAppId sets for all instances.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 对于微信的回调，统一处理分享/授权的错误码，并以广播形式发出结果
 */

public abstract class BaseWXLoginEntryActivity extends Activity implements IWXAPIEventHandler {
    public final static String TAG = "BSocialize.wx.entryAct";
    public static ChangeQuickRedirect changeQuickRedirect;

    public IWXAPI mIWXAPI;
    public static String mAppId;

    public static void setmAppId(String mAppId) {
        BaseWXLoginEntryActivity.mAppId = mAppId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3304, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (mIWXAPI == null) {
            initWXApi();
            Log.d(TAG, "wxApi init");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3306, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // setIntent keeps getIntent current for the new intent; the SDK receives the intent only
        // if initWXApi has already run.
        setIntent(intent);
        if (mIWXAPI != null) {
            mIWXAPI.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 3307, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onReq");
        // Requests from WeChat are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 3308, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onResp");
        // A response of any other type sends no broadcast but still finishes the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            parseLoginResult(baseResp);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            parseShareResult(baseResp);
        }
        finish();
    }

    private void parseShareResult(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 3309, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Error codes map to 200 for success, 201 for cancel, and 202 for failure with the SDK's
        // errStr as message; any other code sends nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Log.d(TAG, "parse resp: fail");
                sendResult(202, baseResp.errStr);
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "parse resp: success");
                sendResult(200, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "parse resp: cancel");
                sendResult(201, null);
                break;
        }
    }

    private void parseLoginResult(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 3310, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success, the auth code from SendAuth.Resp is sent as the message; cancel and
                // denied both send 202 with no message, so receivers cannot tell them apart.
                String code = ((SendAuth.Resp) baseResp).code;
                sendResult(200, code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sendResult(202, null);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sendResult(202, null);
                break;
        }
    }

    private void initWXApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIWXAPI = WXAPIFactory.createWXAPI(this, mAppId,true);
        // registerApp is called only when WeChat is installed, but handleIntent runs either way,
        // and its exceptions are only logged so that onCreate still completes.
        if (mIWXAPI.isWXAppInstalled()) {
            mIWXAPI.registerApp(mAppId);
        }
        try {
            mIWXAPI.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "handle intent fail：" + e.getMessage());
        }
    }

    private void sendResult(int status, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status), msg}, this, changeQuickRedirect, false, 3311, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setPackage limits the broadcast to receivers in this app; the status goes in status_code
        // and the message, possibly null, in status_msg.
        Intent intent = new Intent("com.base.login.wechat.result");
        intent.setPackage(getPackageName());
        intent.putExtra("status_code", status);
        intent.putExtra("status_msg", msg);
        sendBroadcast(intent);
    }
}
