package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The plug-in framework's worker threads. */
public class ThreadPoolManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bgc-plugin");
        t.setDaemon(true);
        return t;
    });

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
