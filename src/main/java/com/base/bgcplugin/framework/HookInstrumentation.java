package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Stands in the process's Instrumentation: intents to plugin activities are rewritten by the
 * plugin manager to the host's placeholder, the plugin activity they name is made by its plugin's
 * class loader in the placeholder's stead, and everything else
 * goes to the original Instrumentation. It also sits as the main handler's callback, handing each
 * message on to the callback that was there before.
 */
public class HookInstrumentation extends Instrumentation implements Handler.Callback {
    private final InstalledPluginManager pluginManager;
    private final Instrumentation original;
    private Handler.Callback originCallback;

    public HookInstrumentation(InstalledPluginManager pluginManager, Instrumentation original) {
        this.pluginManager = pluginManager;
        this.original = original;
    }

    public void setOriginCallback(Handler.Callback callback) {
        originCallback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return originCallback != null && originCallback.handleMessage(msg);
    }

    /** The intent is rewritten, then the inherited start runs with this as its Instrumentation. */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        pluginManager.transformIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        LoadedPlugin plugin = pluginManager.getPluginOf(intent);
        return plugin != null
                ? original.newActivity(plugin.getClassLoader(), intent.getStringExtra(InstalledPluginManager.EXTRA_ACTIVITY), intent)
                : original.newActivity(cl, className, intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return original.newApplication(cl, className, context);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        original.callApplicationOnCreate(app);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        original.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        original.finish(resultCode, results);
    }

    @Override
    public Context getContext() {
        return original.getContext();
    }

    @Override
    public Context getTargetContext() {
        return original.getTargetContext();
    }
}
