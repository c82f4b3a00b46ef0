package unnamed;

import com.base.bgcplugin.exception.PluginException;

/** One step of the plugin pipeline. */
public interface PluginTask {
    boolean run(Object arg) throws PluginException;
}
