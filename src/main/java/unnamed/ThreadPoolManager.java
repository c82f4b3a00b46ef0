package unnamed;

import com.base.commonlib.utils.RealTimeThreadPool;

import java.util.concurrent.Executor;

/** The plug-in framework's worker threads: the SDK's shared pool. */
public class ThreadPoolManager {
    public static Executor getExecutor() {
        return RealTimeThreadPool.getInstance()::execute;
    }
}
