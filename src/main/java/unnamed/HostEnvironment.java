package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.base.bgcplugin.framework.InstalledPluginManager;

/**
 * The host app as plugins see it, once the plug-in switch is on. When the SDK has finished its
 * init it pulls the plugin list and loads the plugins (once).
 */
public class HostEnvironment {
    private static volatile HostEnvironment sInstance;
    private final Context hostContext;
    private final InstalledPluginManager pluginManager;
    private boolean sdkInited;

    public HostEnvironment(Context hostContext, InstalledPluginManager pluginManager) {
        this.hostContext = hostContext;
        this.pluginManager = pluginManager;
    }

    /** Null while the plug-in framework is off. */
    public static HostEnvironment getInstance() {
        return sInstance;
    }

    public static void setInstance(HostEnvironment environment) {
        sInstance = environment;
    }

    public synchronized void onSdkInit() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        pluginManager.start();
    }

    public PackageManager getPackageManager() {
        return hostContext.getPackageManager();
    }

    public InstalledPluginManager getPluginManager() {
        return pluginManager;
    }
}
