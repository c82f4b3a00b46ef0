/*
 * Finds the APK path of the device's WebView provider and adds it to a given AssetManager, so
 * resources inside that APK can be resolved through it. getWebViewAssetPath tries the already
 * loaded provider first, then a package name from settings or framework sources, and reads that
 * package's sourceDir. addWebviewAssetPath uses the result. Failures are printed and swallowed,
 * leaving the manager unchanged.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.PluginLog;

public class WebViewCase {
    public static final String TAG = "WebViewCase";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addWebviewAssetPath(Context context, AssetManager assetManager) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, assetManager}, null, changeQuickRedirect, true, 793, new Class[]{Context.class, AssetManager.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        String webviewApkPath = getWebViewAssetPath(context);
        if (TextUtils.isEmpty(webviewApkPath)) {
            PluginLog.log(TAG, "addWebviewAssetPath: no webview asset path");
            return;
        }
        Class[] paramTypes = {String.class};
        // On N and later the APK is added as a shared library and a successful call returns at
        // once. The plain addAssetPath through AltReflector runs only when that call throws, or
        // below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Reflector.with(assetManager).method("addAssetPathAsSharedLibrary", paramTypes).call(new Object[]{webviewApkPath});
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Reflector.AltReflector.with(assetManager).method("addAssetPath", paramTypes).call(new Object[]{webviewApkPath});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getWebViewAssetPath(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 794, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // getProvider is called first so the factory has loaded its provider before
            // getLoadedPackageInfo is read. A null package info or an empty sourceDir falls
            // through to the name lookup.
            Reflector.on("android.webkit.WebViewFactory").method("getProvider", new Class[0]).callByCaller(null, new Object[0]);
            PackageInfo packageInfo = (PackageInfo) Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getLoadedPackageInfo", new Class[0]).invoke(null, new Object[0]);
            if (packageInfo != null && packageInfo.applicationInfo != null && !TextUtils.isEmpty(packageInfo.applicationInfo.sourceDir)) {
                return packageInfo.applicationInfo.sourceDir;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String webviewPkgName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getString returns null when the setting is absent, and the TextUtils.isEmpty check
            // below treats that like an empty string.
            webviewPkgName = Settings.Global.getString(context.getContentResolver(), "webview_provider");
        } else {
            try {
                webviewPkgName = (String) Reflector.on("android.webkit.WebViewFactory").method("getWebViewPackageName", new Class[0]).callByCaller(null, new Object[0]);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (TextUtils.isEmpty(webviewPkgName)) {
                int id = context.getResources().getIdentifier("config_webViewPackageName", "string", "android");
                // getIdentifier returns 0 when the framework has no such string resource, so the
                // id test skips getString in that case.
                if (id > 0) {
                    webviewPkgName = context.getResources().getString(id);
                }
            }
        }
        if (TextUtils.isEmpty(webviewPkgName)) {
            // Reached when every lookup left the name empty; the package may still be missing,
            // which the catch below handles.
            webviewPkgName = "com.google.android.webview";
        }
        try {
            PackageInfo webviewPkgInfo = context.getPackageManager().getPackageInfo(webviewPkgName, PackageManager.GET_SHARED_LIBRARY_FILES);
            if (webviewPkgInfo != null) {
                if (webviewPkgInfo.applicationInfo != null) {
                    if (!TextUtils.isEmpty(webviewPkgInfo.applicationInfo.sourceDir)) {
                        return webviewPkgInfo.applicationInfo.sourceDir;
                    }
                }
            }
        } catch (Exception webviewException) {
            webviewException.printStackTrace();
        }
        // An empty result tells addWebviewAssetPath to log and skip adding any path.
        return "";
    }
}
