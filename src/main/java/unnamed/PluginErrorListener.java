/*
 * A single-method callback that is handed a Throwable to report.
 */
package unnamed;

public interface PluginErrorListener {
    void onError(Throwable e);
}
