package com.base.commonlib.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's shared pool for work off the main thread; init may resize it. */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "gsc-realtime");
                t.setDaemon(true);
                return t;
            });

    protected RealTimeThreadPool() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    /** Sizes the pool; with an unbounded queue the core size is what runs at once. */
    public void init(int coreSize, int maxSize, long keepAliveSeconds) {
        int core = Math.max(1, coreSize);
        int max = Math.max(core, maxSize);
        if (max >= executor.getCorePoolSize()) {
            executor.setMaximumPoolSize(max);
            executor.setCorePoolSize(core);
        } else {
            executor.setCorePoolSize(core);
            executor.setMaximumPoolSize(max);
        }
        if (keepAliveSeconds > 0) executor.setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
