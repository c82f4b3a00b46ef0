/*
 * Calls appOnline on the task's manager with the task's activity once the config fetch started by
 * that task reports success.
 */
package unnamed;

import com.base.gsc_data.interfaces.CDNCallback;

public class CdnReadyCallback implements CDNCallback {
    public final ConnectTask connectTask;

    public CdnReadyCallback(ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onSuccess() {
        connectTask.manager.appOnline(connectTask.activity);
    }
}
