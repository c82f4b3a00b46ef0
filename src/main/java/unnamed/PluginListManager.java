/*
 * Holds the plugin list and turns it into plugin files under the installed-plugin manager's work
 * directory. setPlugins must run before createPlugins, because plugins starts null.
 */
package unnamed;

import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.framework.InstalledPluginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 插件列表的存储
 *
 */
public class PluginListManager {

    public List<PluginInfo> plugins;
    public final InstalledPluginManager pluginManager;

    public PluginListManager(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach it. A null list
     * becomes empty; otherwise entries are sorted as compareVersions ranks their versions.
     */
    public void setPlugins(List<PluginInfo> plugins) {
        if (plugins == null) {
            this.plugins = new ArrayList<>();
        } else {
            this.plugins = new ArrayList<>(plugins);
            Collections.sort(this.plugins, new Comparator<PluginInfo>() {
                public int compare(PluginInfo m, PluginInfo n) {
                    return PluginInstallReporter.compareVersions(m.getVersion(), n.getVersion());
                }
            });
        }
    }

    /**
     * Skips entries with status "2". A directory-creation failure goes to the listener, that
     * plugin is left out and the loop continues.
     */
    public List<PluginFile> createPlugins(PluginErrorListener listener) {
        List<PluginFile> pluginFiles = new ArrayList<>(plugins.size());
        File parentDir = pluginManager.getPluginWorkDir();
        for (PluginInfo pluginInfo : plugins) {
            PluginFile pluginFile = null;
            if ("2".equals(pluginInfo.status)) {
                continue;
            }
            try {
                pluginFile = new PluginFile(pluginInfo, parentDir);
                pluginFiles.add(pluginFile);
            } catch (FileDirCreateException e) {
                listener.onError(e);
            }
        }
        return pluginFiles;
    }
}
