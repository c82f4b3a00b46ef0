/*
 * Builds everything a plugin needs at construction, in a fixed order. The manifest is parsed and
 * its ApplicationInfo pointed at the APK, the library folder and the host's data folder and uid.
 * Then come a DexClassLoader with the host's loader as parent, the assets, resources and a theme.
 * Last, the plugin's Application is made through the host Instrumentation with a PluginContext.
 * Every failure surfaces as LoadException, and the getters only return what the constructor made.
 */
package com.base.bgcplugin.framework;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageParser;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.framework.res.PluginAssetManager;
import com.base.bgcplugin.framework.res.ResourceCreator;
import com.base.bgcplugin.utils.FakePackageParseCallbackImp;

import java.io.File;

import dalvik.system.DexClassLoader;
import unnamed.Plugin;
import unnamed.PluginLog;

/**
 * A plugin in memory: its parsed package, class loader, resources, theme, context and
 * Application.
 */
public class LoadedPlugin {
    private final InstalledPluginManager pluginManager;
    private final File apk;
    private final PackageParser.Package pkg;
    private final ClassLoader classLoader;
    private final AssetManager assets;
    private final Resources resources;
    private final Resources.Theme theme;
    private final PluginContext pluginContext;
    private final Application application;

    public LoadedPlugin(InstalledPluginManager pluginManager, Plugin plugin, File apk, File oatDir, File libDir) throws LoadException {
        this.pluginManager = pluginManager;
        this.apk = apk;
        Context host = pluginManager.getHostContext();
        try {
            // Parse failures of any kind, Errors included, are wrapped in LoadException.
            pkg = parse(host, apk);
        } catch (Throwable e) {
            throw new LoadException(e);
        }
        ApplicationInfo appInfo = pkg.applicationInfo;
        appInfo.sourceDir = appInfo.publicSourceDir = apk.getAbsolutePath();
        appInfo.nativeLibraryDir = libDir.getAbsolutePath();
        // The data folder and uid are the host's, so the plugin runs with the host's storage and
        // identity.
        appInfo.dataDir = host.getApplicationInfo().dataDir;
        appInfo.uid = host.getApplicationInfo().uid;
        // The oat folder is created before the class loader is given it as its optimized-code
        // folder.
        oatDir.mkdirs();
        // With the host's loader as parent, classes the host can load are resolved there before
        // the plugin APK is searched.
        classLoader = new DexClassLoader(apk.getAbsolutePath(), oatDir.getAbsolutePath(), libDir.getAbsolutePath(), host.getClassLoader());
        assets = PluginAssetManager.createAssetManager(host, appInfo, apk.getAbsolutePath());
        resources = ResourceCreator.createResource(host, assets);
        theme = resources.newTheme();
        // A theme of 0 means the manifest names none, and the device's light default theme is
        // used.
        theme.applyStyle(appInfo.theme != 0 ? appInfo.theme : android.R.style.Theme_DeviceDefault_Light, true);
        // pluginContext is assigned before makeApplication, which passes it and reads classLoader,
        // so these two lines must keep this order.
        pluginContext = new PluginContext(this);
        application = makeApplication(appInfo.className);
        PluginLog.info("BgcPlugin", "loaded " + pkg.packageName + " " + pkg.mVersionName);
    }

    /** Parses a plugin APK's manifest. */
    public static PackageParser.Package parse(Context host, File apk) throws Exception {
        PackageParser parser = new PackageParser();
        parser.setCallback(new FakePackageParseCallbackImp(host.getPackageManager()));
        return parser.parsePackage(apk, 0);
    }

    private Application makeApplication(String className) throws LoadException {
        try {
            Instrumentation instrumentation = PluginFramework.getHostInstrumentation();
            Application app = instrumentation.newApplication(classLoader,
                    className != null ? className : Application.class.getName(), pluginContext);
            instrumentation.callApplicationOnCreate(app);
            return app;
        } catch (LoadException e) {
            throw e;
        } catch (Throwable e) {
            throw new LoadException(e);
        }
    }

    public InstalledPluginManager getPluginManager() {
        return pluginManager;
    }

    public Application getApplication() {
        return application;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getPackageName() {
        return pkg.packageName;
    }

    public String getPackageResourcePath() {
        return apk.getAbsolutePath();
    }

    public String getCodePath() {
        return apk.getAbsolutePath();
    }

    public Resources getResources() {
        return resources;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public Resources.Theme getTheme() {
        return theme;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }
}
