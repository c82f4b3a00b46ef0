/*
 * Keeps a list of TaskCallbacks per download id and posts each report to all of them on the main
 * looper. start and progress leave the list registered, while success and error remove it before
 * posting. A later report for that id therefore finds no callbacks and is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands a download's progress to every callback registered for its id, on the main thread. */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final Map<Long, List<TaskCallback>> callbacks = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(long id, TaskCallback callback) {
        // CopyOnWriteArrayList lets register add a callback while a posted loop iterates over the
        // same list.
        callbacks.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public void unregister(long id) {
        callbacks.remove(id);
    }

    public void start(long id) {
        post(id, false, cb -> cb.onStart(id));
    }

    public void progress(long id, long current, long total) {
        post(id, false, cb -> cb.onProgress(id, current, total));
    }

    /** The last report of a download: its callbacks are dropped afterwards. */
    public void success(long id, File file) {
        post(id, true, cb -> cb.onSuccess(id, file));
    }

    public void error(long id, String msg, long current, long total) {
        post(id, true, cb -> cb.onError(id, msg, current, total));
    }

    private void post(long id, boolean last, java.util.function.Consumer<TaskCallback> call) {
        // The list is taken now, on the calling thread; a callback registered after a last report
        // lands in a new list and is not called for it.
        List<TaskCallback> list = last ? callbacks.remove(id) : callbacks.get(id);
        // With no registered callbacks, nothing is posted.
        if (list == null) {
            return;
        }
        // Each report becomes one main-thread message on this handler, so reports arrive in the
        // order they were posted.
        main.post(() -> {
            for (TaskCallback cb : list) {
                call.accept(cb);
            }
        });
    }
}
