package unnamed;

import com.base.commonlib.utils.RealTimeThreadPool;

/** The data module's background work, run on the SDK's shared pool. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        RealTimeThreadPool.getInstance().execute(runnable);
    }
}
