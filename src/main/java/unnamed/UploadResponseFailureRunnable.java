/*
 * Turns an upload reply whose code is not "0000" into onFailure on the handler. It takes the
 * message and code from the stored ApiResponse and reports them under the same event name as other
 * upload failures.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.HashMap;
import java.util.Map;

public class UploadResponseFailureRunnable implements Runnable {
    public final UploadCallbackWrapper wrapper;
    public final ApiResponse<Void> response;
    public UploadResponseFailureRunnable(UploadCallbackWrapper wrapper, ApiResponse<Void> response) {
        this.wrapper = wrapper;
        this.response = response;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            // Reads the code and message only when run, so the caller sees the values the reply
            // holds at that moment on the handler thread.
            wrapper.callback.onFailure(response.getMessage(), response.getCode());
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", response.getCode());
        params.put("msg", response.getMessage());
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "uploadArchive_onFailure",
                        "ArchiveManager",
                        "1",
                        params
                );
    }
}
