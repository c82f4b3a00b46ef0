/*
 * Keeps the host's plugins. start hands pullPlugins to a worker thread. That thread loads the
 * debug folder's APKs, fetches the server list, then handles each enabled package not yet seen or
 * loaded: it loads an APK already on disk, or downloads it, checks its MD5, installs it and loads
 * it. Loaded plugins sit in a concurrent map keyed by package name. transformIntent and
 * getPluginOf read that map, so HookInstrumentation can send plugin activities through the host's
 * placeholder. A pending counter fires callback.finish after the loop and every download it
 * started have reported back.
 */
package com.base.bgcplugin.framework;

import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.base.bgcplugin.exception.PluginException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.DownloadTaskManager;
import unnamed.HttpClientManager;
import unnamed.HttpUtils;
import unnamed.InstalledPlugin;
import unnamed.InstalledPluginRecord;
import unnamed.Plugin;
import unnamed.PluginCallback;
import unnamed.PluginFile;
import unnamed.PluginInfo;
import unnamed.PluginListManager;
import unnamed.TaskCallback;
import unnamed.TaskInfo;
import unnamed.ThreadPoolManager;

/**
 * Keeps the plugins of the host: pulls the server's plugin list, downloads each plugin that is not
 * installed yet, installs and loads it, and loads the debug plugins of the debug folder. Every step
 * is told to the PluginCallback.
 */
public class InstalledPluginManager {
    public static final String PLUGIN_LIST_URL = "https://plugin.example/bgc_plugin/list";
    /** Set by transformIntent on an intent for a plugin activity: the plugin's package name. */
    public static final String EXTRA_PLUGIN = "bgc_plugin_package";
    /** Set by transformIntent beside EXTRA_PLUGIN: the plugin activity's class, which HookInstrumentation creates. */
    public static final String EXTRA_ACTIVITY = "bgc_plugin_activity";
    /**
     * Seeded with the clock; each download takes the next value as its task id.
     */
    private static final AtomicLong TASK_IDS = new AtomicLong(System.currentTimeMillis());

    private final Context hostContext;
    private final PluginCallback callback;
    /**
     * Written by load on executor threads while intents are routed through transformIntent and
     * getPluginOf, hence a concurrent map.
     */
    private final Map<String, LoadedPlugin> loadedPlugins = new ConcurrentHashMap<>();
    private IActivityManager activityManager;

    public InstalledPluginManager(Context hostContext, PluginCallback callback) {
        // The application context is kept when there is one, so holding it does not keep a
        // passed-in Activity alive.
        this.hostContext = hostContext.getApplicationContext() != null ? hostContext.getApplicationContext() : hostContext;
        this.callback = callback;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public void setActivityManager(IActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /** Where the plugin APKs are downloaded to, one folder per package and version. */
    public File getPluginWorkDir() {
        return new File(hostContext.getFilesDir(), "bgc_plugin/download");
    }

    public File getInstallDir(String packageName, String version) {
        // For example, package com.x at version 2 installs under
        // files/bgc_plugin/installed/com.x_2.
        return new File(hostContext.getFilesDir(), "bgc_plugin/installed/" + packageName + "_" + version);
    }

    /** APKs put here are loaded as they are, besides the server's list. */
    public File getDebugDir() {
        return new File(hostContext.getFilesDir(), "bgc_plugin/debug");
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        return packageName == null ? null : loadedPlugins.get(packageName);
    }

    /** The plugin an intent was sent to by transformIntent, or null. */
    public LoadedPlugin getPluginOf(Intent intent) {
        return intent == null ? null : getLoadedPlugin(intent.getStringExtra(EXTRA_PLUGIN));
    }

    /** An intent for an activity of a loaded plugin is sent to the host's placeholder, naming the plugin and class. */
    public void transformIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        // Only explicit intents naming a loaded plugin's package are rewritten; implicit intents
        // and host components pass through untouched.
        if (component == null || getLoadedPlugin(component.getPackageName()) == null) {
            return;
        }
        intent.putExtra(EXTRA_PLUGIN, component.getPackageName());
        intent.putExtra(EXTRA_ACTIVITY, component.getClassName());
        // The target becomes the placeholder in the host's package, while the two extras keep the
        // plugin package and real class for HookInstrumentation.newActivity.
        intent.setComponent(new ComponentName(hostContext.getPackageName(), PluginStubActivity.class.getName()));
    }

    /** Runs the whole pipeline on a worker thread. */
    public void start() {
        ThreadPoolManager.getExecutor().execute(this::pullPlugins);
    }

    private void pullPlugins() {
        callback.onStart();
        // Debug plugins load before the list is fetched, so a package loaded here is skipped by
        // the loop's getLoadedPlugin check.
        List<InstalledPlugin> debugPlugins = PluginFramework.resolveDebugPlugins(getDebugDir());
        if (debugPlugins != null) {
            for (InstalledPlugin plugin : debugPlugins) {
                load(plugin, infoOf(plugin));
            }
        }
        ArrayList<PluginInfo> list;
        try {
            list = fetchList();
        } catch (Exception e) {
            callback.onError(e);
            callback.finish();
            return;
        }
        callback.onListLoaded(list);
        PluginListManager listManager = new PluginListManager(this);
        listManager.setPlugins(list);
        // the list is newest first: the first slot of a package is the one that is used
        Set<String> seen = new HashSet<>();
        // Starts at one for the loop itself, released by done after the loop. With two downloads
        // it reaches 3, then drops to 2 after the loop and to 0 after both downloads end, which
        // calls finish.
        AtomicInteger pending = new AtomicInteger(1);
        for (PluginFile file : listManager.createPlugins(callback::onError)) {
            // Skips disabled entries, later slots of a package already seen, since the first is
            // the newest, and packages already loaded.
            if (!file.isEnabled() || !seen.add(file.getPackageName()) || getLoadedPlugin(file.getPackageName()) != null) {
                continue;
            }
            InstalledPluginRecord record = new InstalledPluginRecord(this);
            record.bind(file);
            // An APK already at the record's path is loaded straight away and adds nothing to
            // pending.
            if (record.getFile().exists()) {
                load(record, file.info);
            } else {
                pending.incrementAndGet();
                download(file, pending);
            }
        }
        done(pending);
    }

    private ArrayList<PluginInfo> fetchList() throws Exception {
        HttpUrl url = HttpUrl.get(HttpUtils.serverUrl(PLUGIN_LIST_URL)).newBuilder()
                .addQueryParameter("host", hostContext.getPackageName())
                .addQueryParameter("sdk_int", String.valueOf(Build.VERSION.SDK_INT)).build();
        // try-with-resources closes the response on every path, including the two thrown errors.
        try (Response response = HttpClientManager.getInstance().getClient(null).newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new PluginException("plugin list: HTTP " + response.code());
            }
            JsonObject root = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The server reports its own failures through a non-zero code, which becomes a
            // PluginException carrying its message.
            if (root.get("code").getAsInt() != 0) {
                throw new PluginException("plugin list: " + root.get("message"));
            }
            ArrayList<PluginInfo> list = new Gson().fromJson(root.get("data"), new TypeToken<ArrayList<PluginInfo>>() {
            }.getType());
            // A missing data field gives an empty list, so the loop runs zero times and done still
            // brings the counter to zero.
            return list != null ? list : new ArrayList<>();
        }
    }

    private void download(final PluginFile file, final AtomicInteger pending) {
        final PluginInfo info = file.info;
        callback.startDownloadPlugin(info);
        TaskInfo task = new TaskInfo();
        task.id = TASK_IDS.incrementAndGet();
        task.url = info.url;
        // The download is saved under the plugin file's own folder and name, so it lands where the
        // PluginFile expects it.
        task.savePath = file.getFile().getParent();
        task.fileName = file.getFile().getName();
        DownloadTaskManager.startTask(task, new TaskCallback() {
            @Override
            public void onSuccess(long id, File apk) {
                // Hashing and installing run on the executor instead of in the download callback.
                ThreadPoolManager.getExecutor().execute(() -> {
                    String md5 = md5(apk);
                    // A null md5 in the list skips the check; a mismatch deletes the APK and is
                    // reported as a failed download.
                    if (info.md5 != null && !info.md5.equalsIgnoreCase(md5)) {
                        apk.delete();
                        callback.downloadPluginFailed(info, new PluginException("md5 " + md5 + " is not " + info.md5));
                    } else {
                        callback.downloadPluginSuccess(info);
                        install(file);
                    }
                    // done runs only after install has finished, so finish waits until this plugin
                    // is loaded or has failed.
                    done(pending);
                });
            }

            @Override
            public void onError(long id, String msg, long current, long total) {
                callback.downloadPluginFailed(info, new PluginException("download " + info.url + ": " + msg));
                done(pending);
            }
        });
    }

    private void install(PluginFile file) {
        callback.startInstallPlugin(file.info);
        InstallPluginWorker worker = new InstallPluginWorker(this);
        try {
            worker.run(file);
        } catch (PluginException e) {
            callback.installPluginFailed(file.info, e);
            return;
        }
        Plugin record = worker.installedPlugin();
        // The worker can return without throwing yet leave no installed file, so its result is
        // checked before loading.
        if (!record.getFile().exists()) {
            callback.installPluginFailed(file.info, new PluginException("install failed: " + file.getPath()));
            return;
        }
        callback.installPluginSuccess(file.info);
        load(record, file.info);
    }

    /** Loads a plugin; one that cannot load is uninstalled. */
    private void load(Plugin plugin, PluginInfo info) {
        callback.startLoadPlugin(info);
        try {
            // put replaces any plugin loaded earlier under the same package name.
            loadedPlugins.put(plugin.getPackageName(), plugin.load(hostContext));
            callback.loadPluginSuccess(info);
        } catch (PluginException e) {
            callback.loadPluginFailed(info, e);
            // A failed delete is ignored; unInstallPlugin is reported either way.
            try {
                plugin.delete();
            } catch (PluginException ignored) {
            }
            callback.unInstallPlugin(info, e);
        }
    }

    private void done(AtomicInteger pending) {
        // Each started download and the loop itself call this once, so finish runs when the count
        // first reaches zero.
        if (pending.decrementAndGet() == 0) {
            callback.finish();
        }
    }

    /**
     * Debug plugins have no list entry, so callbacks get a minimal info built from the plugin's
     * id, package and version.
     */
    private static PluginInfo infoOf(Plugin plugin) {
        PluginInfo info = new PluginInfo();
        info.id = plugin.getId();
        info.packageName = plugin.getPackageName();
        info.version = plugin.getVersion();
        return info;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits; download compares them with
                // equalsIgnoreCase, so uppercase values in the list also match.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any read or digest error gives an empty string instead of an exception, and
            // download's comparison decides from it.
            return "";
        }
    }
}
