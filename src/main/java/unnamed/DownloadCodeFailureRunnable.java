/*
 * Delivers a download failure that carries a server message and code. It runs on the handler,
 * calls the wrapped callback's onFailure and reports the same values as event parameters.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.HashMap;
import java.util.Map;

public class DownloadCodeFailureRunnable implements Runnable {
    public final DownloadCallbackWrapper wrapper;
    public final String message, code;
    public DownloadCodeFailureRunnable(DownloadCallbackWrapper wrapper, String message, String code) {
        this.wrapper = wrapper;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (wrapper.callback != null) {
            wrapper.callback.onFailure(message, code);
        }
        // The code and message are reported even when no callback was given, so the failure event
        // is logged either way.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", message);
        BaseSDKConnectManager.getInstance()
                .reportCustomEvent(
                        true,
                        "gs-cloud-storage",
                        "downloadArchive_onFailure",
                        "ArchiveManager",
                        "1",
                        params
                );
    }
}
