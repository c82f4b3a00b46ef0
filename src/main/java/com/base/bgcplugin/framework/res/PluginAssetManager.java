/*
 * Builds the AssetManager for a plugin so that one manager can resolve both plugin and host
 * assets, then adds the WebView provider's APK on Android N and later. Any failure along the way,
 * including the reflective calls to the hidden addAssetPath, is rethrown as LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.SdkVersions;

public class PluginAssetManager {
    public static final boolean SEPARATED_RES = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AssetManager createAssetManager(Context context, ApplicationInfo appInfo, String apkPath) throws LoadException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, appInfo, apkPath}, null, changeQuickRedirect, true, 778, new Class[]{Context.class, ApplicationInfo.class, String.class}, AssetManager.class);
        if (patchProxyResult.isSupported) {
            return (AssetManager) patchProxyResult.result;
        }
        try {
            Class[] paramTypes = {String.class};
            PackageManager pm = context.getPackageManager();
            String hostApkPath = context.getApplicationInfo().sourceDir;
            AssetManager assetManager;
            // Before Lollipop a fresh AssetManager gets the host APK and then apkPath. From
            // Lollipop on, the manager behind the Resources built for appInfo already holds the
            // plugin's APK, so only the host APK is appended and apkPath is not read.
            if (!SdkVersions.isAtLeastLollipop()) {
                assetManager = AssetManager.class.newInstance();
                Reflector.with(assetManager).method("addAssetPath", paramTypes).call(new Object[]{hostApkPath});
                Reflector.with(assetManager).method("addAssetPath", paramTypes).call(new Object[]{apkPath});
            } else {
                assetManager = pm.getResourcesForApplication(appInfo).getAssets();
                Reflector.with(assetManager).method("addAssetPath", paramTypes).call(new Object[]{hostApkPath});
            }
            appendWebViewApkPath(context, assetManager);
            return assetManager;
        } catch (Throwable th) {
            throw new LoadException(th);
        }
    }

    public static void appendWebViewApkPath(Context context, AssetManager assetManager) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, assetManager}, null, changeQuickRedirect, true, 779, new Class[]{Context.class, AssetManager.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // WebViewCase also checks for Lollipop itself, so on these paths this N gate is the one
        // that decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WebViewCase.addWebviewAssetPath(context, assetManager);
        }
    }
}
