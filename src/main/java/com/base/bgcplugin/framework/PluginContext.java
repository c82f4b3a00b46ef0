/*
 * Wraps a host Context so that code loaded from a plugin sees the plugin's class loader, package
 * name, paths, resources, assets and theme, all read from the LoadedPlugin in mPlugin. System
 * services, the package manager and activity launches stay with the host. Each overridden method
 * first offers the call to PatchProxy with the static changeQuickRedirect and returns the proxy's
 * result when it reports isSupported; only otherwise does the plugin or host behaviour run. The
 * inflater and theme are built on first request and cached in fields, so later calls get the same
 * objects.
 */
package com.base.bgcplugin.framework;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.HostEnvironment;

public class PluginContext extends ContextWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first LAYOUT_INFLATER_SERVICE request in getSystemService, then reused for
     * every later request.
     */
    public LayoutInflater mInflater;

    public final LoadedPlugin mPlugin;
    /**
     * Filled from the plugin by getTheme on first use; setTheme applies styles to this same
     * object, so successive styles accumulate on it.
     */
    public Resources.Theme mPluginTheme;

    /**
     * The base context comes from the plugin manager's host context, so the plugin must already be
     * attached to a manager.
     */
    public PluginContext(LoadedPlugin plugin) {
        super(plugin.getPluginManager().getHostContext());
        mPlugin = plugin;
    }

    /**
     * Lets the caller pick the base context, which getHostContext and every super call then use.
     */
    public PluginContext(LoadedPlugin plugin, Context hostContext) {
        super(hostContext);
        mPlugin = plugin;
    }

    @Override
    public Context getApplicationContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Returns the plugin's Application, not the host's, so code calling getApplicationContext
        // stays inside the plugin.
        return mPlugin.getApplication();
    }

    private Context getHostContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 637, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // The base context given to the constructor is what this class treats as the host.
        return getBaseContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 638, new Class[0], ClassLoader.class);
        if (proxy.isSupported) {
            return (ClassLoader) proxy.result;
        }
        return mPlugin.getClassLoader();
    }

    @Override
    public String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return mPlugin.getPackageName();
    }

    @Override
    public String getPackageResourcePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 640, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return mPlugin.getPackageResourcePath();
    }

    @Override
    public String getPackageCodePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return mPlugin.getCodePath();
    }

    @Override
    public PackageManager getPackageManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 642, new Class[0], PackageManager.class);
        if (proxy.isSupported) {
            return (PackageManager) proxy.result;
        }
        // Taken from HostEnvironment rather than the base context or the plugin.
        return HostEnvironment.getInstance().getPackageManager();
    }
    @Override
    public Object getSystemService(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 643, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Clipboard and notification services are requested from the base context directly instead
        // of through this wrapper.
        if (Context.CLIPBOARD_SERVICE.equals(name) ||
                Context.NOTIFICATION_SERVICE.equals(name)) {
            return getHostContext().getSystemService(name);
        }

        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                // Cloning the host inflater into this context means inflated views are built with
                // this context, so their resource and theme lookups reach the plugin.
                mInflater = LayoutInflater.from(getHostContext()).cloneInContext(this);
            }
            return mInflater;
        }

        // Any other service goes through ContextWrapper to the base context.
        return super.getSystemService(name);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        return mPlugin.getResources();
    }

    @Override
    public AssetManager getAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 645, new Class[0], AssetManager.class);
        if (proxy.isSupported) {
            return (AssetManager) proxy.result;
        }
        return mPlugin.getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Resources.Theme.class);
        if (proxy.isSupported) {
            return (Resources.Theme) proxy.result;
        }
        if (mPluginTheme == null) {
            mPluginTheme = mPlugin.getTheme();
        }
        return mPluginTheme;
    }

    @Override
    public void setTheme(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Going through getTheme creates the cached theme if needed; force=true lets the new
        // style's attributes replace ones already set.
        getTheme().applyStyle(resid, true);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 648, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin manager rewrites the intent in place, and the same Intent object is then
        // passed to the base context to launch.
        mPlugin.getPluginManager().transformIntent(intent);
        super.startActivity(intent);

    }
}
