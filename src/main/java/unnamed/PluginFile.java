/*
 * Describes a plugin stored as an APK file, with its package, version, id, enabled flag and native
 * library directory read from a shared PluginInfo. The constructor fixes the file location and
 * creates its directory. load, delete, equals and hashCode each consult PatchProxy first and use
 * its result when isSupported is set. Equality and hashing use only package name and version.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class PluginFile implements Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PluginInfo info;
    public final File file;

    /**
     * The directory is named from package and version: with package "a.b", version "2" and
     * containFile /p, the file is /p/a.b_2/a.b.apk. If createDir reports false, the constructor
     * throws FileDirCreateException.
     */
    public PluginFile(PluginInfo info, File containFile) throws FileDirCreateException {
        this.info = info;
        File dir = new File(containFile, FileNameUtil.combineName(info.packageName, info.version));
        if (FileUtils.createDir(dir)) {
            this.file = new File(dir, FileNameUtil.toApkName(info.packageName));
        } else {
            throw new FileDirCreateException(dir);
        }
    }

    @Override
    public String getPackageName() {
        return this.info.packageName;
    }

    @Override
    public String getVersion() {
        return this.info.version;
    }

    public String getNativeLibDir() {
        return this.info.nativeLibDir;
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public String getId() {
        return this.info.id;
    }

    @Override
    public boolean isEnabled() {
        return this.info.enabled;
    }

    @Override
    public LoadedPlugin load(Context hostContext) throws PluginException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostContext}, this, changeQuickRedirect, false, 919, new Class[]{Context.class}, LoadedPlugin.class);
        // Loading is only possible through a patch.
        if (!proxyResult.isSupported) {
            throw new PluginException("Not allowed");
        }
        return (LoadedPlugin) proxyResult.result;
    }

    /**
     * Clears the enabled flag on the shared PluginInfo, so isEnabled returns false afterwards and
     * any other holder of the same info sees the change.
     */
    public void disable() {
        if (this.info != null) {
            this.info.enabled = false;
        }

    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public void delete() throws PluginException {
        // Without a patch, only the APK file is removed; its versioned directory is left, and the
        // result of File.delete is ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File file = this.getFile();
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Matches any Plugin with the same package name and version, treating two nulls as equal; id
     * and enabled are ignored.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 921, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (this == o) {
            return true;
        } else if (!(o instanceof Plugin)) {
            return false;
        } else {
            Plugin plugin = (Plugin) o;
            if (this.getPackageName() != null) {
                if (!this.getPackageName().equals(plugin.getPackageName())) {
                    return false;
                }
            } else if (plugin.getPackageName() != null) {
                return false;
            }

            boolean sameVersion;
            if (this.getVersion() != null) {
                sameVersion = this.getVersion().equals(plugin.getVersion());
            } else {
                sameVersion = plugin.getVersion() == null;
            }

            return sameVersion;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 922, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Computes 31 * package hash + version hash, with null counting as 0, so equal package
            // and version give equal hashes.
            int result = this.getPackageName() != null ? this.getPackageName().hashCode() : 0;
            int result1 = 31 * result;
            result = this.getVersion() != null ? this.getVersion().hashCode() : 0;
            return result1 + result;
        }
    }

    @Override
    public Application getApplication() {
        return null;
    }
}
