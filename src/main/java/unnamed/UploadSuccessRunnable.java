/*
 * Runs on the handler to tell the wrapped upload callback that the upload succeeded, then reports
 * uploadArchive_onSuccess.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class UploadSuccessRunnable implements Runnable {
    public final UploadCallbackWrapper wrapper;
    public UploadSuccessRunnable(UploadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            // Always passes null; the ApiResponse that proved success is not handed to the caller.
            wrapper.callback.onSuccess(null);
        }
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "uploadArchive_onSuccess",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
