/*
 * Tests the file bookkeeping of the plugin framework. setUp makes a fresh InstalledPluginManager
 * the framework's plugin manager and clears the cached host Instrumentation. The tests cover four
 * areas: PluginListManager turning PluginInfo entries into PluginFiles under the manager's work
 * dir; PluginFile equality, delete and disable; resolving plugins from the debug folder; and
 * reading the host APK's CPU ABI. The APK constant and waitFor come from PluginPipelineTest.
 */
package com.base.bgcplugin;

import static com.base.bgcplugin.PluginPipelineTest.APK;
import static com.base.bgcplugin.PluginPipelineTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Application;

import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.PluginFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.InstalledPlugin;
import unnamed.PluginFile;
import unnamed.PluginInfo;
import unnamed.PluginListManager;
import unnamed.PluginTimingListener;

@RunWith(RobolectricTestRunner.class)
public class PluginFilesTest {
    private Application app;
    private InstalledPluginManager pm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = new InstalledPluginManager(app, new PluginTimingListener());
        PluginFramework.pluginManager = pm;
        // Clearing the cached Instrumentation makes getHostInstrumentation look it up again in the
        // last test.
        PluginFramework.hostInstrumentation = null;
    }

    private static PluginInfo info(String pkg, String version, String status) {
        PluginInfo info = new PluginInfo();
        info.packageName = pkg;
        info.version = version;
        info.status = status;
        return info;
    }

    @Test
    public void listGivesNewestFirstSkipsWithdrawnAndReportsBadFolder() throws Exception {
        assertTrue(new File(pm.getPluginWorkDir(), "c_1.0").getParentFile().mkdirs());
        // A plain file takes the place where the c_1.0 folder should go, so creating that plugin's
        // folder must fail.
        assertTrue(new File(pm.getPluginWorkDir(), "c_1.0").createNewFile()); // a file where the folder goes
        PluginListManager list = new PluginListManager(pm);
        // Status "2" marks b as withdrawn. Versions are ordered as numbers, so "1.10" comes before
        // "1.9" even though it sorts after it as a string.
        list.setPlugins(List.of(info("a", "1.9", "1"), info("b", "3.0", "2"), info("a", "1.10", "1"), info("c", "1.0", "1")));
        List<Throwable> errors = new ArrayList<>();

        // Folder errors go to the callback while the other plugins are still returned.
        List<PluginFile> files = list.createPlugins(errors::add);

        assertEquals(2, files.size());
        assertEquals("1.10", files.get(0).getVersion());
        // Each plugin file lives at <workDir>/<package>_<version>/<package>.apk.
        assertEquals(new File(pm.getPluginWorkDir(), "a_1.10/a.apk"), files.get(0).getFile());
        assertEquals("1.9", files.get(1).getVersion());
        // Only c fails, with FileDirCreateException, and b is left out without an error.
        assertTrue(errors.get(0) instanceof FileDirCreateException);
        assertEquals(1, errors.size());
    }

    @Test
    public void pluginFileIdentityDeleteAndDisable() throws Exception {
        PluginInfo info = info("a", "1.0", "1");
        PluginFile file = new PluginFile(info, pm.getPluginWorkDir());
        PluginFile same = new PluginFile(info("a", "1.0", "1"), pm.getPluginWorkDir());
        // Files built from separate infos with the same package, version and status are equal and
        // hash alike, while a different version is not equal.
        assertEquals(file, same);
        assertEquals(file.hashCode(), same.hashCode());
        assertFalse(file.equals(new PluginFile(info("a", "1.1", "1"), pm.getPluginWorkDir())));

        Files.copy(APK.toPath(), file.getFile().toPath());
        // delete removes only the APK and keeps its version folder.
        file.delete();
        assertFalse(file.getFile().exists());
        assertTrue(file.getFile().getParentFile().isDirectory());
        // disable clears enabled on the same PluginInfo object the file was built from.
        file.disable();
        assertFalse(info.enabled);
    }

    @Test
    public void debugFolderSkipsBrokenApk() throws Exception {
        File dir = pm.getDebugDir();
        assertTrue(dir.mkdirs());
        Files.copy(APK.toPath(), new File(dir, "good.apk").toPath());
        // Three bytes do not form an APK, so this entry is expected to be skipped.
        Files.write(new File(dir, "broken.apk").toPath(), new byte[]{1, 2, 3});

        List<InstalledPlugin> plugins = PluginFramework.resolveDebugPlugins(dir);

        assertEquals(1, plugins.size());
        assertEquals("com.example.bgcplugin", plugins.get(0).getPackageName());
        assertEquals("1.0", plugins.get(0).getVersion());
        // A file path instead of a folder gives null rather than an empty list.
        assertNull(PluginFramework.resolveDebugPlugins(new File(dir, "good.apk")));
    }

    @Test
    public void cpuAbiIsReadFromTheHostApk() throws Exception {
        File hostApk = new File(app.getCacheDir(), "host.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(hostApk))) {
            // The host APK holds only an armeabi-v7a library entry, and sourceDir is pointed at
            // it.
            zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/libgame.so"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = hostApk.getPath();
        // The ABI is preset to a different value, so the wait below shows that the read replaced
        // it.
        PluginFramework.appCpuAbi.set("armeabi");
        List<Throwable> errors = new ArrayList<>();

        PluginFramework.readAppCpuAbiInfo(app, new PluginTimingListener() {
            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }
        });

        // The ABI is read asynchronously, so the test polls and then checks that no error reached
        // the listener.
        waitFor(() -> "armeabi-v7a".equals(PluginFramework.appCpuAbi.get()));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void hostInstrumentationIsTheProcessOne() throws Exception {
        assertSame(ActivityThread.currentActivityThread().getInstrumentation(), PluginFramework.getHostInstrumentation());
    }
}
