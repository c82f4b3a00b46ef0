/*
 * Runs on the handler to pass onStart to the wrapped upload callback, then reports
 * uploadArchive_onStart.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class UploadStartRunnable implements Runnable {
    public final UploadCallbackWrapper wrapper;
    public UploadStartRunnable(UploadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onStart();
        }
        // Reported even when no callback was given, so every upload leaves a start event.
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "uploadArchive_onStart",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
