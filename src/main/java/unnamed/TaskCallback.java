package unnamed;

import java.io.File;

/** What a download reports, on the main thread. */
public interface TaskCallback {
    default void onStart(long id) {
    }

    default void onProgress(long id, long current, long total) {
    }

    void onSuccess(long id, File file);

    void onError(long id, String msg, long current, long total);
}
