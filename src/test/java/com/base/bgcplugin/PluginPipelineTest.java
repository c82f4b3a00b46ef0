package com.base.bgcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.base.bgcplugin.framework.HookInstrumentation;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginStubActivity;
import com.calvalio.login_out.LoginOutActivity;
import com.calvalio.pub.deploy.DeployManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import standin.PluginEndpoints;
import standin.StandInServer;
import unnamed.HostEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginPipelineTest {
    static final String PKG = "com.example.bgcplugin";
    /**
     * The path is relative to the working directory the tests run in.
     */
    static final File APK = new File("target/test-plugin/plugin.apk");
    private StandInServer server;
    private Application app;
    private Instrumentation original;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        HostEnvironment.setInstance(null);
        PluginFramework.hostInstrumentation = null;
        original = ActivityThread.currentActivityThread().getInstrumentation();
        DeployManager.getInstance().attach(app);
    }

    @After
    public void tearDown() {
        server.stop();
        PluginFramework.resetInstrumentation(original, null);
        HostEnvironment.setInstance(null);
    }

    /**
     * This makes up to 500 rounds, each idling the main looper and sleeping 20 ms, for about 10
     * seconds in all. The final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean logged(String text) {
        // This matches the start of messages logged under the tag "BgcPlugin" in Robolectric's
        // captured log.
        return ShadowLog.getLogsForTag("BgcPlugin").stream().anyMatch(l -> l.msg.startsWith(text));
    }

    /** The plugin APK with a native library for the ABI the host's APK names (x86). */
    private File apkWithLib() throws Exception {
        File hostApk = new File(app.getCacheDir(), "host.apk"), apk = new File(app.getCacheDir(), "lib-plugin.apk");
        // The fake host APK names only lib/x86, so x86 is the ABI whose libraries get picked;
        // appCpuAbi is set to match.
        try (ZipOutputStream host = new ZipOutputStream(new FileOutputStream(hostApk))) {
            host.putNextEntry(new ZipEntry("lib/x86/libgame.so"));
        }
        app.getApplicationInfo().sourceDir = hostApk.getPath();
        PluginFramework.appCpuAbi.set("x86");
        try (ZipFile in = new ZipFile(APK); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                ZipEntry copy = new ZipEntry(e);
                // Each copied entry carries its compressed size from the source, which no longer
                // fits once ZipOutputStream recompresses it. Setting -1 lets the size be computed
                // anew.
                copy.setCompressedSize(-1);
                out.putNextEntry(copy);
                in.getInputStream(e).transferTo(out);
            }
            out.putNextEntry(new ZipEntry("lib/x86/libgame.so"));
            // The library body is just the four ELF magic bytes; the test only checks that it is
            // extracted.
            out.write(new byte[] {0x7f, 'E', 'L', 'F'});
        }
        return apk;
    }

    @Test
    public void listedPluginIsDownloadedInstalledAndLoaded() throws Exception {
        // Three offers are made: 1.0 with the x86 library, 2.0 with status "2", and a third plugin
        // whose download the test expects to fail.
        PluginEndpoints.offer("11", PKG, "1.0", "1", apkWithLib());
        PluginEndpoints.offer("12", PKG, "2.0", "2", APK);
        PluginEndpoints.offer("13", "com.example.gone", "1.0", "1", new File("target/test-plugin/gone.apk"));

        DeployManager.getInstance().setBgcPluginEnabled(true);
        InstalledPluginManager pm = HostEnvironment.getInstance().getPluginManager();
        // The test waits until the plugin is loaded and the failed download has been logged, so
        // both outcomes are in before the asserts run.
        waitFor(() -> pm.getLoadedPlugin(PKG) != null && logged("download 'com.example.gone' failed"));

        LoadedPlugin plugin = pm.getLoadedPlugin(PKG);
        Resources res = plugin.getResources();
        // The greeting is looked up by name in the plugin's own Resources, under the plugin
        // package.
        assertEquals("插件已加载", res.getString(res.getIdentifier("plugin_greeting", "string", PKG)));
        assertEquals(PKG, plugin.getApplication().getPackageName());
        // Installation copies the APK as base.apk and extracts the x86 library into lib/libgame.so
        // in the 1.0 install folder.
        assertTrue(new File(pm.getInstallDir(PKG, "1.0"), "base.apk").isFile());
        assertTrue(new File(pm.getInstallDir(PKG, "1.0"), "lib/libgame.so").isFile());
        assertTrue(logged("load '" + PKG + "' success"));
        // the withdrawn version (status "2") is never fetched, the failed one never installed
        assertFalse(pm.getInstallDir(PKG, "2.0").exists());
        assertFalse(pm.getInstallDir("com.example.gone", "1.0").exists());

        // a plugin activity is sent to the host's declared placeholder, naming its plugin and class, and the hooked
        // Instrumentation makes that class with the plugin's loader (a host class here: plugin dex cannot run)
        plugin.getPluginContext().startActivity(new Intent().setClassName(PKG, LoginOutActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The started intent targets PluginStubActivity, which the host's manifest resolves, and
        // names the plugin in EXTRA_PLUGIN.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, PluginStubActivity.class), started.getComponent());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        assertEquals(PKG, started.getStringExtra(InstalledPluginManager.EXTRA_PLUGIN));
        HookInstrumentation hook = (HookInstrumentation) ActivityThread.currentActivityThread().getInstrumentation();
        // Given the stub class name with the intent's extras, the hook builds the requested class
        // through the plugin's loader.
        assertEquals(LoginOutActivity.class,
                hook.newActivity(null, started.getComponent().getClassName(), started).getClass());
    }
}
