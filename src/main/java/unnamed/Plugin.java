package unnamed;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/** A plugin: a package name and version, its APK file, and what it gives once loaded. */
public interface Plugin {
    String getPackageName();

    String getVersion();

    boolean isStandalone();

    String getId();

    boolean isEnabled();

    LoadedPlugin load(Context hostContext) throws PluginException;

    File getFile();

    void delete() throws PluginException;

    Application getApplication();

    default String getPath() {
        return getFile() == null ? null : getFile().getAbsolutePath();
    }
}
