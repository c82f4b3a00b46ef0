/*
 * Supplies a PackageParser.Callback that answers system-feature queries through the given
 * PackageManager unless a patch proxy supplies the answer, and reports no overlays.
 */
package com.base.bgcplugin.utils;

import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FakePackageParseCallbackImp implements PackageParser.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PackageManager mPm;

    public FakePackageParseCallbackImp(PackageManager pm) {
        this.mPm = pm;
    }

    @Override
    public boolean hasFeature(String feature) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{feature}, this, changeQuickRedirect, false,924,new Class[]{String.class}, Boolean.TYPE);
        // When the proxy reports support, its boxed result is returned and the PackageManager
        // lookup is skipped.
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return mPm.hasSystemFeature(feature);
    }

    public String[] getOverlayPaths(String targetPackageName, String targetPath) {
        // Gives no overlay paths for any target; callers receive null rather than an empty array.
        return null;
    }

    public String[] getOverlayApks(String targetPackageName) {
        return null;
    }
}
