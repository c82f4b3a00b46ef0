package com.calvalio.base.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's background threads. */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    private ThreadPoolExecutor executor;

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public synchronized void init(int core, int max, long keepAliveMillis) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(core, max, keepAliveMillis, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
    }

    public void execute(Runnable task) {
        if (executor == null) init(4, 8, 30000);
        executor.execute(task);
    }
}
