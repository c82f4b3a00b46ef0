/*
 * Runs on the handler to pass onStart to the wrapped download callback, then reports
 * downloadArchive_onStart.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class DownloadStartRunnable implements Runnable {
    public final DownloadCallbackWrapper wrapper;
    public DownloadStartRunnable(DownloadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onStart();
        }
        // Reported even when the caller gave no callback, so every download leaves a start event.
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "downloadArchive_onStart",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
