/*
 * Delivers an upload failure that carries a message and code on the handler. It calls the wrapped
 * callback's onFailure and reports uploadArchive_onFailure with the code and message as
 * parameters.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.HashMap;
import java.util.Map;

public class UploadCodeFailureRunnable implements Runnable {
    public final UploadCallbackWrapper wrapper;
    public final String message, code;
    public UploadCodeFailureRunnable(UploadCallbackWrapper wrapper, String message, String code) {
        this.wrapper = wrapper;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onFailure(message, code);
        }
        // Same parameters and event name as UploadResponseFailureRunnable, so both failure routes
        // look alike in the reports.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", message);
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
