/*
 * Wraps an APK that already sits on disk as a Plugin, reading its package name and version once in
 * the constructor and loading it lazily. Parsing goes through LoadedPlugin.parse with the host
 * context, so a bad file fails at construction with InitializationException. load creates one
 * LoadedPlugin per instance under the object lock, using the oat and lib subfolders of the "debug"
 * install folder while the APK itself stays where it is. getApplication returns null until load
 * has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageParser;

import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/** A debug plugin: an APK already in place, loaded where it lies. */
public class InstalledPlugin implements Plugin {
    private final InstalledPluginManager pluginManager;
    private final File apk;
    private final String packageName;
    private final String version;
    private LoadedPlugin loaded;

    public InstalledPlugin(InstalledPluginManager pluginManager, File apk) throws InitializationException {
        this.pluginManager = pluginManager;
        this.apk = apk;
        try {
            // Any Throwable from parsing is wrapped below, not only checked exceptions, so the
            // final fields are only set when parsing succeeds.
            PackageParser.Package pkg = LoadedPlugin.parse(pluginManager.getHostContext(), apk);
            packageName = pkg.packageName;
            version = pkg.mVersionName;
        } catch (Throwable e) {
            throw new InitializationException("bad plugin apk " + apk, e);
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public String getId() {
        // The id is the package name, so two debug plugins of one package share an id.
        return packageName;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public synchronized LoadedPlugin load(Context hostContext) throws PluginException {
        if (loaded == null) {
            // The version argument is the fixed string "debug", not the parsed version, so each
            // load of a package reuses one folder.
            File dir = pluginManager.getInstallDir(packageName, "debug");
            loaded = new LoadedPlugin(pluginManager, this, apk, PluginInstaller.oatDir(dir), PluginInstaller.libDir(dir));
        }
        return loaded;
    }

    @Override
    public File getFile() {
        return apk;
    }

    @Override
    public void delete() throws PluginException {
        // A missing file counts as deleted; only a failed delete of an existing file throws.
        if (apk.exists() && !apk.delete()) {
            throw new PluginException("can't delete " + apk);
        }
    }

    @Override
    public Application getApplication() {
        return loaded == null ? null : loaded.getApplication();
    }
}
