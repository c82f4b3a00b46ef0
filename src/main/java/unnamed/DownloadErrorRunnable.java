/*
 * Delivers a download exception on the handler. It hands the Throwable to the wrapped callback's
 * onError, then reports downloadArchive_onError.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class DownloadErrorRunnable implements Runnable {
    public final DownloadCallbackWrapper wrapper;
    public final Throwable error;
    public DownloadErrorRunnable(DownloadCallbackWrapper wrapper, Throwable error) {
        this.wrapper = wrapper;
        this.error = error;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onError(error);
        }
        // The event carries no parameters; the exception's details reach only the callback.
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "downloadArchive_onError",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
