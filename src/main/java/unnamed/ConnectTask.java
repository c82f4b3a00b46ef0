/*
 * Runs on the shared pool: while holding the manager's lock it marks the manager bound, then
 * starts a config fetch whose success callback later calls appOnline.
 */
package unnamed;

import android.app.Activity;

public class ConnectTask implements Runnable {

    public final DataServiceManager manager;
    public final Activity activity;

    public ConnectTask(DataServiceManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (DataServiceManager.getLock(manager)) {
            try {
                DataServiceManager.setBound(manager, true);
                // If building or starting the fetch throws, the exception is dropped and bound
                // stays true.
                new ConfigManager(DataServiceManager.getConfig()).fetchConfig(activity, new CdnReadyCallback(this));
            } catch (Exception e) {
            }
        }
    }
}
