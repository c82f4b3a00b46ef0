/*
 * Installs a plugin package when it runs as a task. The Object entry point casts its argument to a
 * Plugin. A fresh record bound to that plugin supplies the APK and odex files, the installer is
 * called on them, and the plugin path and library directory are then reported. Each method first
 * offers its arguments to PatchProxy under its own index and returns the patched result whenever
 * one is supported. The record from the latest run stays in a field for installedPlugin() to
 * return.
 */
package com.base.bgcplugin.framework;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

import unnamed.InstalledPluginRecord;
import unnamed.Plugin;
import unnamed.PluginInstallReporter;
import unnamed.PluginInstaller;
import unnamed.PluginTask;
import unnamed.SdkVersions;

public class InstallPluginWorker implements PluginTask {
    // Hot-patch redirect hook; when a patch is installed the proxied call replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InstalledPluginManager pluginManager;
    /**
     * Set anew by every unpatched run and null until the first one, so installedPlugin() reflects
     * only the most recent plugin.
     */
    public InstalledPluginRecord installedPlugin;

    public InstallPluginWorker(InstalledPluginManager pm) {
        pluginManager = pm;
    }

    @Override public boolean run(Object arg) throws PluginException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 578,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An argument that is not a Plugin fails here with a ClassCastException rather than
        // returning false.
        return run(((Plugin) arg));
    }

    public boolean run(Plugin plugin) throws PluginException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 576,
                new Class[]{Plugin.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        installedPlugin = new InstalledPluginRecord(pluginManager);
        installedPlugin.bind(plugin);
        // True only from Lollipop up to but not including Oreo, and only then does onFailed get a
        // retry. On Oreo or later the flag is false, so a failure ends the attempt.
        final boolean waitForInterpreted = SdkVersions.isAtLeastLollipop() && !SdkVersions.isAtLeastOreo();
        install(installedPlugin.getApkFile(), installedPlugin.getOdexFile(), waitForInterpreted);
        PluginInstallReporter.report(plugin.getPath(), installedPlugin.getLibDir());
        // A failure delivered through onFailed does not change this result. Only a thrown
        // exception stops the method from returning true.
        return true;
    }

    public Plugin installedPlugin() {
        return installedPlugin;
    }

    private void install(File sourceApk, File targetDir, final boolean reInstallInterpret) {
        // The boolean travels boxed as a Byte holding 1 or 0, while the declared parameter type
        // stays boolean.class.
        if (PatchProxy.proxy(new Object[]{sourceApk, targetDir, new Byte(reInstallInterpret ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 577, new Class[]{File.class, File.class, boolean.class}, void.class).isSupported) {
            return;
        }
        PluginInstaller.install(sourceApk,
                targetDir,
                reInstallInterpret,
                new PluginInstaller.InstallCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    public long startTs;

                    @Override
                    public void onStart(final File sourceApk, final File targetDir) {
                        if (PatchProxy.proxy(new Object[]{sourceApk, targetDir}, this, changeQuickRedirect, false, 579,
                                new Class[]{File.class, File.class}, void.class).isSupported) {
                            return;
                        }
                        startTs = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onSuccess(final File sourceApk, final File targetDir, final String installerName) {
                    }

                    @Override
                    public void onFailed(final File sourceApk, final File targetDir, final Throwable error) {
                        if (PatchProxy.proxy(new Object[]{sourceApk, targetDir, error}, this, changeQuickRedirect, false, 580,
                                new Class[]{File.class, File.class, Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // Retry once without interpretation when the interpreted install failed
                        if (reInstallInterpret) {
                            // The retry passes a null callback, so a second failure cannot start
                            // another retry.
                            PluginInstaller.install(sourceApk, targetDir, false, null);
                        }
                    }
                }
        );
    }
}
