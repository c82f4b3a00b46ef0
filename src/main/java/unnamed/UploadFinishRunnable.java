/*
 * Runs on the handler to pass onFinish to the wrapped upload callback, then reports
 * uploadArchive_onFinish.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

public class UploadFinishRunnable implements Runnable {
    public final UploadCallbackWrapper wrapper;
    public UploadFinishRunnable(UploadCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onFinish();
        }
        // Reported even when no callback was given, so every upload leaves a finish event.
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "uploadArchive_onFinish",
                        "ArchiveManager",
                        "1",
                        null
                );
    }
}
