package unnamed;

import com.base.bgcplugin.framework.PluginFramework;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * Installs a plugin APK into a folder: the APK as base.apk, its native libraries for the app's
 * ABI (lib/&lt;abi&gt;/*.so) into lib/, and the optimized code into oat/.
 */
public class PluginInstaller {
    public interface InstallCallback {
        void onStart(File sourceApk, File targetDir);

        void onSuccess(File sourceApk, File targetDir, String installerName);

        void onFailed(File sourceApk, File targetDir, Throwable error);
    }

    public static File installedApk(File targetDir) {
        return new File(targetDir, "base.apk");
    }

    public static File libDir(File targetDir) {
        return new File(targetDir, "lib");
    }

    public static File oatDir(File targetDir) {
        return new File(targetDir, "oat");
    }

    /**
     * @param interpret install so that the code may first run interpreted (no optimization wait);
     *                  the copy is the same either way here
     */
    public static void install(File sourceApk, File targetDir, boolean interpret, InstallCallback cb) {
        if (cb != null) {
            cb.onStart(sourceApk, targetDir);
        }
        File apk = installedApk(targetDir);
        try {
            if (!FileUtils.createDir(libDir(targetDir)) || !FileUtils.createDir(oatDir(targetDir))) {
                throw new java.io.IOException("can't create " + targetDir);
            }
            try (InputStream in = new FileInputStream(sourceApk)) {
                FileUtils.copy(in, apk);
            }
            String abi = PluginFramework.appCpuAbi.get();
            try (ZipFile zip = new ZipFile(apk)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String name = e.getName();
                    if (name.startsWith("lib/" + abi + "/") && name.endsWith(".so") && name.indexOf('/', 5 + abi.length()) < 0) {
                        try (InputStream in = zip.getInputStream(e)) {
                            FileUtils.copy(in, new File(libDir(targetDir), name.substring(5 + abi.length())));
                        }
                    }
                }
            }
            // the platform optimizes the dex into oat/ when a class loader is first made on it
            new DexClassLoader(apk.getAbsolutePath(), oatDir(targetDir).getAbsolutePath(),
                    libDir(targetDir).getAbsolutePath(), PluginInstaller.class.getClassLoader());
            if (cb != null) {
                cb.onSuccess(sourceApk, targetDir, interpret ? "interpret" : "dexopt");
            }
        } catch (Throwable e) {
            apk.delete();
            PluginLog.exception("BgcPlugin", e);
            if (cb != null) {
                cb.onFailed(sourceApk, targetDir, e);
            }
        }
    }
}
