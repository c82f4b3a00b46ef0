package com.base.commonlib.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared pool for work off the main thread. Some tasks run for long (connect and
 * heartbeat loops), so a task never waits behind another: a thread is made when none is free.
 */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "gsc-realtime");
                t.setDaemon(true);
                return t;
            });

    protected RealTimeThreadPool() {
    }

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps coreSize threads alive and lets idle others go after keepAliveSeconds. The pool stays
     * unbounded (maxSize is not a cap) so that a long task never holds up the others.
     */
    public void init(int coreSize, int maxSize, long keepAliveSeconds) {
        executor.setCorePoolSize(Math.max(0, coreSize));
        if (keepAliveSeconds > 0) executor.setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
