/*
 * Runs a login through another app that answers the SSO authorize action, and reports the result
 * to a listener. start checks support, stores the ids and the listener in static fields, then
 * opens this activity without animation; onCreate reads those statics and starts the authorize
 * intent for a result. onActivityResult finishes, reports success with the returned code or
 * reports a failure, and then clears the listener.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * bili 登录
 *
 */

public class BiliLoginAssistActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int REQUEST_CODE = 1;
    public final String DYNAMIC_ACTION = "tv.danmaku.bili.action.sso.authorize";
    public final String SU_BID_KEY = "target_subid";
    public final String APP_KEY_KEY = "target_appkey";
    public static String suBid;
    public static String appKey;
    /**
     * Static, so it outlives the launching activity; start sets it and it is cleared after one
     * result is delivered.
     */
    public static ILoginListener loginListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3312, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A recreated activity waits for the result of the request it already started.
        if (savedInstanceState == null) {
            dynamicLogin(suBid, appKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 3315, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        // Any result other than RESULT_OK for REQUEST_CODE, including a back press,
        // is reported as a failure.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // 登录成功
            String code = data.getStringExtra("code");
            // The code extra is read from the returned intent and passed on unchanged; it is null
            // if the extra is absent.
            loginListener.onBiliLoginSuccess(code);
        } else { // 登录失败
            // The failure message is looked up by resource name through ResourceUtil, with "BILI"
            // as the source tag.
            loginListener.onFailure("BILI", getString(ResourceUtil.getStringId(this, "login_failed")));
        }
        loginListener = null;
    }

    private void dynamicLogin(String suBid, String appKey) {
        if (PatchProxy.proxy(new Object[]{suBid, appKey}, this, changeQuickRedirect, false, 3314, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(DYNAMIC_ACTION);
        intent.putExtra(SU_BID_KEY, suBid);
        intent.putExtra(APP_KEY_KEY, appKey);
        // The result comes back to onActivityResult tagged with REQUEST_CODE, which is 1.
        startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(Activity activity, String suBid, String appKey, ILoginListener loginListener){
        if (PatchProxy.proxy(new Object[]{activity, suBid, appKey, loginListener}, null, changeQuickRedirect, true, 3313, new Class[]{Activity.class, String.class, String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the other app is not supported, the listener gets an immediate failure tagged
        // "DYNAMIC" and no activity is started.
        if(!BiliDynamicShare.isSupportShare(activity)){
            loginListener.onFailure("DYNAMIC", activity.getString(ResourceUtil.getStringId(activity, "login_sdk_not_install")));
            return;
        }
        // The statics are written before the activity starts because onCreate reads them; a second
        // start before the first result replaces them.
        BiliLoginAssistActivity.suBid = suBid;
        BiliLoginAssistActivity.appKey = appKey;
        BiliLoginAssistActivity.loginListener = loginListener;
        Intent intent = new Intent(activity, BiliLoginAssistActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }
}
