package com.calvalio.pub.deploy;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.PluginFramework;

import unnamed.HostEnvironment;
import unnamed.PluginCallback;
import unnamed.PluginTimingListener;

/**
 * The plug-in framework's switch. The CDN config turns it on or off and it is kept for the next
 * start; while it is on, the framework is started (at application attach, or at once when it is
 * turned on).
 */
public class DeployManager {
    public static final String PREFS = "gsc_deploy";
    public static final String KEY_BGC_PLUGIN = "bgc_plugin";
    private static final DeployManager INSTANCE = new DeployManager();
    private Context context;

    public static DeployManager getInstance() {
        return INSTANCE;
    }

    /** At application attach: starts the framework when the switch was kept on by an earlier run. */
    public void attach(Application application) {
        context = application;
        if (prefs(application).getBoolean(KEY_BGC_PLUGIN, false)) {
            startPlugins(application);
        }
    }

    /**
     * Keeps the switch. Turned on in a run that did not start the framework at attach, it starts it
     * now and, the SDK's init being done by the time the CDN config comes, pulls the plugins.
     */
    public void setBgcPluginEnabled(boolean enabled) {
        Context ctx = context != null ? context : ActivityThread.currentApplication();
        if (ctx == null) {
            return;
        }
        prefs(ctx).edit().putBoolean(KEY_BGC_PLUGIN, enabled).apply();
        if (enabled && HostEnvironment.getInstance() == null && startPlugins(ctx)) {
            HostEnvironment.getInstance().onSdkInit();
        }
    }

    /** Hooks the process and makes the HostEnvironment; false when the hooks failed (rolled back). */
    private synchronized boolean startPlugins(Context ctx) {
        if (HostEnvironment.getInstance() != null) {
            return true;
        }
        PluginCallback callback = new PluginTimingListener();
        InstalledPluginManager pluginManager = new InstalledPluginManager(ctx, callback);
        try {
            PluginFramework.init(ctx, pluginManager, callback);
        } catch (HookException e) {
            callback.onError(e);
            return false;
        }
        HostEnvironment.setInstance(new HostEnvironment(ctx, pluginManager));
        PluginFramework.readAppCpuAbiInfo(ctx, callback);
        return true;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
