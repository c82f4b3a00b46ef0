/*
 * Adapts another Plugin, bound later through bind, to the installed copy of its APK. Identity
 * calls pass straight through to the bound plugin, while file, folder and loading calls point into
 * the install folder named by its package and version. bind must run before any method other than
 * the constructor, since nearly all of them read plugin. load builds one LoadedPlugin, cached
 * under the object lock, from base.apk, oat and lib inside that folder.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * A downloaded plugin installed into its own folder (see PluginInstaller): getApkFile() is the
 * download, getOdexFile() the install folder, getFile() the installed APK.
 */
public class InstalledPluginRecord implements Plugin {
    private final InstalledPluginManager pluginManager;
    /**
     * Null until bind; a call that reads it before then throws NullPointerException.
     */
    private Plugin plugin;
    private LoadedPlugin loaded;

    public InstalledPluginRecord(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void bind(Plugin plugin) {
        this.plugin = plugin;
    }

    public File getApkFile() {
        return plugin.getFile();
    }

    public File getOdexFile() {
        // Recomputed on each call from the bound plugin's package and version, so binding another
        // version moves every derived path.
        return pluginManager.getInstallDir(getPackageName(), getVersion());
    }

    public File getLibDir() {
        return PluginInstaller.libDir(getOdexFile());
    }

    @Override
    public String getPackageName() {
        return plugin.getPackageName();
    }

    @Override
    public String getVersion() {
        return plugin.getVersion();
    }

    @Override
    public boolean isStandalone() {
        return plugin.isStandalone();
    }

    @Override
    public String getId() {
        return plugin.getId();
    }

    @Override
    public boolean isEnabled() {
        return plugin.isEnabled();
    }

    @Override
    public synchronized LoadedPlugin load(Context hostContext) throws PluginException {
        if (loaded == null) {
            loaded = new LoadedPlugin(pluginManager, this, getFile(), PluginInstaller.oatDir(getOdexFile()), getLibDir());
        }
        return loaded;
    }

    @Override
    public File getFile() {
        // The base.apk inside the install folder, as PluginInstaller writes it, not the bound
        // plugin's own file.
        return PluginInstaller.installedApk(getOdexFile());
    }

    /** Removes the installed folder; the download stays. */
    @Override
    public void delete() throws PluginException {
        // FileUtils.deleteAll's result alone decides failure; getOdexFile is computed again for
        // the message.
        if (!FileUtils.deleteAll(getOdexFile())) {
            throw new PluginException("can't delete " + getOdexFile());
        }
    }

    @Override
    public Application getApplication() {
        return loaded == null ? null : loaded.getApplication();
    }
}
