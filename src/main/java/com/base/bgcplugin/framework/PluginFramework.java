/*
 * Installs the plugin runtime into the running host process by swapping framework internals
 * through reflection. init stores the application context and plugin manager in static fields,
 * then in order replaces LayoutInflater's constructor cache on API 23 and below, puts one
 * HookInstrumentation into ActivityThread as both its Instrumentation and its main handler
 * callback, and replaces the IActivityManager singleton's instance with a dynamic proxy. The
 * instrumentation and activity-manager steps log, undo what they can and throw HookException on
 * failure. readAppCpuAbiInfo separately fills appCpuAbi on a pool thread. Most methods first ask
 * PatchProxy and return its result when isSupported.
 */
package com.base.bgcplugin.framework;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Singleton;
import android.view.LayoutInflater;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.framework.compatibility.InflaterSysCacheConstructorMap;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ActivityManagerProxy;
import unnamed.InstalledPlugin;
import unnamed.IoUtils;
import unnamed.PluginCallback;
import unnamed.PluginLog;
import unnamed.SdkVersions;
import unnamed.ThreadPoolManager;

public class PluginFramework {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached on first call to getHostInstrumentation; init never sets it.
     */
    public static Instrumentation hostInstrumentation;
    /**
     * Set only after hookInstrumentation has placed the hook in both ActivityThread slots.
     */
    public static Instrumentation pluginInstrumentation;
    /**
     * Application context stored by init; hookSystemServices takes its class loader for the proxy,
     * so init must run first.
     */
    public static Context hostContext;
    /**
     * Stored by init and read by createInstrumentation, hookSystemServices and
     * resolveDebugPlugins, which therefore see null before init.
     */
    public static InstalledPluginManager pluginManager;
    /**
     * Holds "armeabi" until deriveApplicationInfoAbi or the APK scan finds an ABI; atomic because
     * the scan writes it from a pool thread.
     */
    public static AtomicReference<String> appCpuAbi = new AtomicReference<>("armeabi");

    /**
     * Builds the invocation handler that hookSystemServices passes to Proxy.newProxyInstance,
     * giving it the real service and the plugin manager.
     */
    public static ActivityManagerProxy createActivityManagerProxy(IActivityManager amService, InstalledPluginManager pluginManager) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amService, pluginManager}, null, changeQuickRedirect, true, 654, new Class[]{IActivityManager.class, InstalledPluginManager.class}, ActivityManagerProxy.class);
        if (proxy.isSupported) {
            return (ActivityManagerProxy) proxy.result;
        }
        return new ActivityManagerProxy(amService, pluginManager);
    }

    /**
     * Puts originalManager back only when the singleton still holds activityManagerProxy; if it
     * holds the original or any other instance nothing is written, and null arguments, as when the
     * failure came before the proxy existed, also return early. Reflection errors are logged, not
     * thrown.
     */
    public static void resetSystemServices(Singleton<IActivityManager> activityManagerSingleton, IActivityManager originalManager, IActivityManager activityManagerProxy) {
        if (PatchProxy.proxy(new Object[]{activityManagerSingleton, originalManager, activityManagerProxy}, null, changeQuickRedirect, true, 653, new Class[]{Singleton.class, IActivityManager.class, IActivityManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityManagerSingleton == null || originalManager == null || activityManagerProxy == null) {
            return;
        }
        IActivityManager gDefault = activityManagerSingleton.get();
        if (gDefault == originalManager || gDefault != activityManagerProxy) {
            return;
        }
        try {
            Reflector.with(activityManagerSingleton).field("mInstance").set(originalManager);
        } catch (Exception re) {
            PluginLog.exception("BgcPlugin", re);
        }
    }

    /**
     * Reads the hidden primaryCpuAbi field by reflection and stores it only when non-empty,
     * returning true. A missing field or any other Throwable yields false, so the caller falls
     * back to scanning the APK.
     */
    public static boolean deriveApplicationInfoAbi(final ApplicationInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 651, new Class[]{ApplicationInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Reflector primaryCpuAbi = Reflector.with(info).field("primaryCpuAbi");
            String abi = (String) primaryCpuAbi.get();
            if (TextUtils.isEmpty(abi)) {
                return false;
            }
            appCpuAbi.set(abi);
            PluginLog.debug("BgcPlugin", "read cpu abi from appInfo : %s", abi);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static InstalledPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Writes instrumentation back into ActivityThread and, when callback is non-null, into the
     * main handler's mCallback, skipping each write when the value is already there. All
     * Throwables are swallowed, so the caller's own HookException is what surfaces.
     */
    public static void resetInstrumentation(Instrumentation instrumentation, Object callback) {
        if (PatchProxy.proxy(new Object[]{instrumentation, callback}, null, changeQuickRedirect, true, 656, new Class[]{Instrumentation.class, Object.class}, Void.TYPE).isSupported || instrumentation == null) {
            return;
        }
        try {
            final ActivityThread activityThread = ActivityThread.currentActivityThread();
            if (activityThread.getInstrumentation() == instrumentation) {
                return;
            }
            Reflector.with(activityThread).field("mInstrumentation").set(instrumentation);
            if (callback == null) {
                return;
            }
            Reflector handlerCallback = Reflector.with(Reflector.with(activityThread).method("getHandler", new Class[0]).call(new Object[0])).field("mCallback");
            if (callback == handlerCallback.get()) {
                return;
            }
            handlerCallback.set(callback);
        } catch (Throwable th) {
        }
    }

    /**
     * Pairs the given Instrumentation with the static pluginManager, so init must have set that
     * field first.
     */
    public static HookInstrumentation createInstrumentation(Instrumentation instrumentation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{instrumentation}, null, changeQuickRedirect, true, 657, new Class[]{Instrumentation.class}, HookInstrumentation.class);
        if (proxy.isSupported) {
            return (HookInstrumentation) proxy.result;
        }
        return new HookInstrumentation(pluginManager, instrumentation);
    }

    /**
     * Acts only on API 23 and below, replacing LayoutInflater's static sConstructorMap. Failure
     * goes to callback.onError instead of being thrown, so init carries on with the later steps;
     * callback must be non-null for that path.
     */
    public static void hookLayoutInflater(PluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 658, new Class[]{PluginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            try {
                Reflector.on(LayoutInflater.class).field("sConstructorMap").setValue(null, new InflaterSysCacheConstructorMap());
            } catch (Exception th) {
                PluginLog.exception("BgcPlugin", th);
                callback.onError(new HookException("hook layoutInflater", th));
            }
        }
    }

    public static void hookSomethingUseless() {
    }

    /**
     * The singleton sits in ActivityManager.IActivityManagerSingleton on API 26 and up and in
     * ActivityManagerNative.gDefault before that.
     */
    public static void hookSystemServices() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Singleton activityManagerSingleton = null;
        IActivityManager originalManager = null;
        IActivityManager activityManagerProxy = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activityManagerSingleton = (Singleton) Reflector.on(ActivityManager.class).field("IActivityManagerSingleton").get();
            } else {
                activityManagerSingleton = (Singleton) Reflector.on(ActivityManagerNative.class).field("gDefault").get();
            }

            // The current instance is both what the proxy handler wraps and what
            // resetSystemServices restores on failure.
            originalManager = (IActivityManager) activityManagerSingleton.get();
            activityManagerProxy = (IActivityManager) Proxy.newProxyInstance(hostContext.getClassLoader(), new Class[]{IActivityManager.class}, createActivityManagerProxy(originalManager, pluginManager));

            // The singleton is read back after the write; the plugin manager receives the proxy
            // only when the swap is visible, and otherwise the method returns without error and
            // without setting it.
            Reflector.with(activityManagerSingleton).field("mInstance").set(activityManagerProxy);
            if (activityManagerSingleton.get() == activityManagerProxy) {
                pluginManager.setActivityManager(activityManagerProxy);
                PluginLog.info("BgcPlugin", "hookSystemServices succeed : " + activityManagerProxy);
            }
        } catch (Exception re) {
            PluginLog.exception("BgcPlugin", re);
            // Variables still null at the point of failure make resetSystemServices return without
            // touching the singleton.
            resetSystemServices(activityManagerSingleton, originalManager, activityManagerProxy);
            throw new HookException("hook SystemServices", re);
        }
    }

    /**
     * Installs one HookInstrumentation in two places: ActivityThread's mInstrumentation and the
     * main handler's mCallback. The handler's previous callback is handed to the hook through
     * setOriginCallback before the hook replaces it.
     */
    public static void hookInstrumentation() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Instrumentation instrumentation = null;
        HookInstrumentation hook = null;
        // Stays null until read at the callback step, so a failure earlier than that restores only
        // the Instrumentation.
        Object originCallback = null;
        try {
            final ActivityThread activityThread = ActivityThread.currentActivityThread();
            instrumentation = activityThread.getInstrumentation();
            hook = createInstrumentation(instrumentation);
            Reflector.with(activityThread).field("mInstrumentation").set(hook);
            final Reflector handlerCallback = Reflector.with(Reflector.with(activityThread).method("getHandler", new Class[0]).call(new Object[0])).field("mCallback");
            originCallback = handlerCallback.get();
            hook.setOriginCallback((Handler.Callback) originCallback);
            handlerCallback.set(hook);
            pluginInstrumentation = hook;
            PluginLog.info("BgcPlugin", "hookInstrumentationAndHandler succeed : " + pluginInstrumentation);
        } catch (Throwable e) {
            PluginLog.exception("BgcPlugin", e);
            // restore the original instrumentation and handler callback
            resetInstrumentation(instrumentation, originCallback);
            throw new HookException("hook instrumentation", e);
        }
    }

    /**
     * Reads ActivityThread's Instrumentation once and caches it; what it caches depends on whether
     * the first call comes before or after hookInstrumentation, since afterwards ActivityThread
     * reports the hook. Throws LoadException when none can be obtained.
     */
    public static Instrumentation getHostInstrumentation() throws LoadException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 659, new Class[0], Instrumentation.class);
        if (proxy.isSupported) {
            return (Instrumentation) proxy.result;
        }
        if (hostInstrumentation == null) {
            try {
                hostInstrumentation = ActivityThread.currentActivityThread().getInstrumentation();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (hostInstrumentation == null) {
                throw new LoadException("can't get host instrumentation...");
            }
        }
        return hostInstrumentation;
    }

    /**
     * Synchronized on the class so concurrent calls don't interleave. The static fields must be
     * set before the hooks because createInstrumentation and hookSystemServices read them; an
     * exception from hookInstrumentation means hookSystemServices never runs.
     */
    public static synchronized void init(Context hostContext, InstalledPluginManager pluginManager, PluginCallback callback) throws HookException {
        if (PatchProxy.proxy(new Object[]{hostContext, pluginManager, callback}, null, changeQuickRedirect, true, 649, new Class[]{Context.class, InstalledPluginManager.class, PluginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context rather than the Context passed in.
        PluginFramework.hostContext = hostContext.getApplicationContext();
        PluginFramework.pluginManager = pluginManager;
        hookLayoutInflater(callback);
        hookInstrumentation();
        hookSomethingUseless();
        hookSystemServices();
    }

    public static void readAppCpuAbiInfo(final Context context, final PluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 650, new Class[]{Context.class, PluginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on a pool thread and returns at once. Errors reach callback.onError on
        // that thread.
        ThreadPoolManager.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 662, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ZipFile zipFile = null;
                try {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // A non-empty primaryCpuAbi ends the work here; the APK scan below is only the
                    // fallback.
                    if (deriveApplicationInfoAbi(applicationInfo)) {
                        return;
                    }
                    boolean success = false;
                    // matches native library entries such as lib/<abi>/libname.so
                    Pattern soPattern = Pattern.compile("\\S*/(\\S*)/lib\\S*\\.so");
                    zipFile = new ZipFile(applicationInfo.sourceDir);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    // Keeps ABI folder names in APK entry order and drops duplicates from multiple
                    // libraries in one folder.
                    Set<String> abiDirs = new LinkedHashSet(8);
                    while (entries.hasMoreElements()) {
                        String entryName = entries.nextElement().getName();
                        if (entryName.endsWith(".so")) {
                            Matcher matcher = soPattern.matcher(entryName);
                            if (matcher.matches() && matcher.groupCount() > 0) {
                                // For the entry "lib/arm64-v8a/libfoo.so" the pattern matches and
                                // group 1 is "arm64-v8a".
                                abiDirs.add(matcher.group(1));
                            }
                        } else if (!abiDirs.isEmpty()) {
                            break;
                        }
                    }
                    String abi;
                    // Walks the device's SUPPORTED_ABIS in order and takes the first one some
                    // folder ends with, so device preference beats APK order; for example
                    // {arm64-v8a, armeabi-v7a} against folders {armeabi-v7a} picks armeabi-v7a on
                    // the second pass.
                    if (SdkVersions.isLollipopOrHigher()) {
                        String[] supportedAbis = Build.SUPPORTED_ABIS;
                        int length = supportedAbis.length;
                        int i = 0;
                        while (i < length) {
                            abi = supportedAbis[i];
                            for (String abiDir : abiDirs) {
                                if (abiDir.endsWith(abi)) {
                                    PluginFramework.appCpuAbi.set(abi);
                                    PluginLog.debug("BgcPlugin", "read cpu abi from supported_abis : %s", abi);
                                    success = true;
                                    break;
                                }
                            }
                            if (success) {
                                break;
                            }
                            i++;
                        }
                    } else {
                        // API levels below Lollipop have only the single Build.CPU_ABI to test.
                        abi = Build.CPU_ABI;
                        for (String abiDir : abiDirs) {
                            if (abiDir.endsWith(abi)) {
                                PluginFramework.appCpuAbi.set(abi);
                                PluginLog.debug("BgcPlugin", "read cpu abi from cpu_abi : %s", abi);
                                success = true;
                                break;
                            }
                        }
                    }
                    // No match, including an APK with no native libraries, leaves appCpuAbi
                    // unchanged and reports an error.
                    if (!success) {
                        PluginLog.error("BgcPlugin", "not found abi from all way");
                        throw new HookException("last dance");
                    }
                } catch (Throwable e) {
                    // Other failures are wrapped, so callback always receives a HookException.
                    if (!(e instanceof HookException)) {
                        e = new HookException("derive package abi failed", e);
                    }
                    callback.onError(e);
                } finally {
                    // Also runs after the early return above, when zipFile is still null.
                    IoUtils.closeQuietly(zipFile);
                }
            }
        });
    }

    /**
     * Returns null when debugDir is not a directory; otherwise a possibly empty list with one
     * InstalledPlugin per .apk file directly inside it, without descending into subfolders. Uses
     * the static pluginManager, and files failing with InitializationException are printed and
     * skipped.
     */
    public static List<InstalledPlugin> resolveDebugPlugins(File debugDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{debugDir}, null, changeQuickRedirect, true, 660, new Class[]{File.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (!debugDir.isDirectory()) {
            return null;
        }
        List<InstalledPlugin> plugins = new ArrayList(8);
        for (File file : debugDir.listFiles()) {
            if (file.getName().endsWith(".apk")) {
                try {
                    plugins.add(new InstalledPlugin(pluginManager, file));
                } catch (InitializationException ee) {
                    ee.printStackTrace();
                }
            }
        }
        return plugins;
    }
}
