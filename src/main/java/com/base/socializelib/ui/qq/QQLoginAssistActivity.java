/*
 * Runs a QQ login through a helper Activity. The static start method stores the listener and app
 * id in static fields. If the installed QQ app is missing or older than 4.1, it reports a failure
 * to the listener. Otherwise it launches this Activity for a result with no transition animation.
 * onCreate then builds a QQLoginHandler from the stored app id and starts the login. Results
 * arriving here go to that handler before the Activity closes, so start must run before onCreate
 * fills the handler.
 */
package com.base.socializelib.ui.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.handler.qq.QQLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 类描述：QQ登录辅助Activity </br>
 * 功能详细描述：辅助Qq完成登录请求</br>
 */
public class QQLoginAssistActivity extends Activity {

    /**
     * Set by start and read in onCreate; being static, a later start call replaces it for any
     * login still in progress.
     */
    public static ILoginListener loginListener;

    public QQLoginHandler qqLoginHandler;

    /**
     * Request code the calling Activity receives when this helper finishes.
     */
    public static int REQCODE = 2;

    /**
     * Stored by start and handed to QQLoginHandler in onCreate.
     */
    public static String appId;

    // Hot-patch redirect consulted by PatchProxy at the start of each method
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 方法描述：静态方法启动QQLoginAssistActivity</br>
     *
     * @param activity
     * @param listener
     */
    public static void start(Activity activity, String _appid, final ILoginListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, _appid, listener}, null, changeQuickRedirect, true, 3382, new Class[]{Activity.class, String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        loginListener = listener;
        appId = _appid;
        // The failure is reported and the method returns only when a listener is set; with no
        // listener, the Activity is launched as usual.
        if (activity != null && !isMobileQQSupportLogin(activity.getApplicationContext())) {
            String noInstallTips = activity.getString(ResourceUtil.getStringId(activity, "login_sdk_not_install"));
            if (loginListener != null) {
                loginListener.onFailure("QQ", noInstallTips);
                return;
            }
        }

        Intent intent = new Intent(activity, QQLoginAssistActivity.class);
        activity.startActivityForResult(intent, REQCODE);
        // Zero for both animation resources means no visible transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 判断QQ是否支持登录
     */
    public static boolean isMobileQQSupportLogin(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3385, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // For example, an installed versionName of "8.9.0" compared with "4.1" gives 8 > 4, so
            // 1, and login is supported.
            return compareVersion(packageManager.getPackageInfo("com.tencent.mobileqq", 0).versionName,
                    "4.1") >= 0;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the QQ package is not installed and getPackageInfo threw
        // NameNotFoundException.
        return false;
    }

    /**
     * Compares dot-separated numeric segments left to right, returning -1, 0 or 1; null sorts
     * before any non-null version.
     */
    public static int compareVersion(String version1, String version2) {
        int comparison = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, 3386, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (version1 == null && version2 == null) {
            return 0;
        }
        if (version1 != null && version2 == null) {
            return 1;
        }
        if (version1 == null && version2 != null) {
            return -1;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        try {
            // For example, "4.2" against "4.10" compares 2 with 10 as integers and returns -1,
            // unlike a plain string comparison.
            while (index < version1Array.length && index < version2Array.length) {
                int d1 = Integer.parseInt(version1Array[index]);
                int d2 = Integer.parseInt(version2Array[index]);
                if (d1 < d2) {
                    return -1;
                } else if (d1 > d2) {
                    return 1;
                } else {
                    index++;
                }
            }
            // Extra segments on version1 always win, so "4.1.0" against "4.1" gives 1 despite the
            // trailing zero.
            if (version1Array.length > index) {
                return 1;
            }
            // comparison stays -1 when version2 has more segments left, so "4.1" against "4.1.0" gives -1.
            if (version2Array.length <= index) {
                comparison = 0;
            }
            return comparison;
        } catch (NumberFormatException e) {
            // A segment that is not a number, such as "4.1a", falls back to String.compareTo,
            // whose result may be any int, so only its sign is meaningful.
            return version1.compareTo(version2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3383, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Created once per Activity instance from the static app id; onActivityResult relies on
        // this field being set.
        qqLoginHandler = new QQLoginHandler(this, appId);
        qqLoginHandler.login("QQ", loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The handler sees the result before finish closes this helper and returns control to the
        // caller; requestCode is passed through unchecked.
        qqLoginHandler.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
