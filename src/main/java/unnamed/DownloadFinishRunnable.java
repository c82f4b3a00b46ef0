/*
 * Runs on the handler to pass onFinish to the wrapped download callback, then reports
 * downloadArchive_onFinish.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class DownloadFinishRunnable implements Runnable {
    public final DownloadCallbackWrapper wrapper;
    public DownloadFinishRunnable(DownloadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onFinish();
        }
        // Reported even when the caller gave no callback, so every download leaves a finish event.
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "downloadArchive_onFinish",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
