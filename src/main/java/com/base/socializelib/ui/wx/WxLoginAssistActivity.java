/*
 * Runs a WeChat login from a helper activity and reports the outcome to a shared static login
 * listener. The start method stores the listener and app id and then launches the activity.
 * onCreate registers a receiver for the result action and starts the login. Either a broadcast
 * reports the result, or a later onResume finishes the activity and reports failure after 1500 ms
 * unless a result arrived first.
 */
package com.base.socializelib.ui.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.BaseWXLoginEntryActivity;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 拦截微信登录的结果广播，再转给登录监听
 */
public class WxLoginAssistActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so start must set it before the activity is created; onCreate, onResume and the
     * receiver all read it.
     */
    public static ILoginListener loginListener;
    public WxLoginHandler loginHandler;
    public static final String BUNDLE_STATUS_CODE = "status_code";
    public static final String BUNDLE_STATUS_MSG = "status_msg";
    public static final String ACTION_RESULT = "com.base.login.wechat.result";
    /**
     * Set only when there is no saved state, so the first onResume after a fresh launch is ignored
     * and only a later return counts.
     */
    public boolean mIsFirstIntent;
    public boolean mHasGetResult = false;

    public static String appId;

    public static void start(Activity activity, String wxappid, ILoginListener listener) {
        // When the patch proxy reports the call as handled, the body is skipped; the same check
        // opens every method here.
        if (PatchProxy.proxy(new Object[]{activity, wxappid, listener}, null, changeQuickRedirect, true, 3414, new Class[]{Activity.class, String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        loginListener = listener;
        appId = wxappid;
        BaseWXLoginEntryActivity.setmAppId(wxappid);
        Intent intent = new Intent(activity, WxLoginAssistActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3415, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter(ACTION_RESULT);
            // From API 33 the not-exported flag keeps other apps from delivering this action;
            // older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mResultReceiver, filter);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        loginHandler = new WxLoginHandler(this, appId);
        loginHandler.login("WEIXIN", loginListener);
        if (savedInstanceState == null) {
            mIsFirstIntent = true;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        loginHandler.release();
        try {
            // Unregistering a receiver that was never registered throws, which is caught and
            // logged here.
            unregisterReceiver(mResultReceiver);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //如果第一次进入，不处理
        if (mIsFirstIntent) {
            mIsFirstIntent = false;
            return;
        }
        // A result already delivered by the receiver needs no timeout failure.
        if(mHasGetResult){
            return;
        }
        //如果拿不到结果，则退出界面并告知失败
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3418, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A result that arrived in the meantime has already reached the listener.
                if (mHasGetResult) {
                    return;
                }
                loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
            }

        }, 1500);
        // The activity finishes at once while the runnable still runs later, so a broadcast
        // handled before onDestroy unregisters the receiver can still suppress the failure.
        finish();
    }

    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3419, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if(intent == null)return;
            // Set before reporting so the delayed check in onResume skips its own failure report.
            mHasGetResult = true;
            finish();
            // A missing code reads as -1 and matches no branch, so the listener is not called; 200
            // passes the message to onWeChatLoginSuccess, while 201 and 202 both report the
            // login_failed string.
            int statusCode = intent.getIntExtra(BUNDLE_STATUS_CODE, -1);
            String message = intent.getStringExtra(BUNDLE_STATUS_MSG);
            if (statusCode == 200) {//登录成功
                loginListener.onWeChatLoginSuccess(message);
            } else if (statusCode == 202) {
                loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
            } else if (statusCode == 201) {
                loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
            }
        }

    };
}
