/*
 * Runs on the handler to tell the wrapped download callback that the download succeeded, then
 * reports downloadArchive_onSuccess.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class DownloadSuccessRunnable implements Runnable {
    public final DownloadCallbackWrapper wrapper;
    public DownloadSuccessRunnable(DownloadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            // Always passes null, because a download returns no value to the caller.
            wrapper.callback.onSuccess(null);
        }
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "downloadArchive_onSuccess",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
