package com.vallerex.cloudgame.message.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs long-lived background work such as the initLogin polling loops. Each task may block its
 * thread for a long time, so threads are made on demand, and they are daemons so that a loop
 * left running never keeps the process alive.
 */
public class RealTimeThreadPool {
    private static RealTimeThreadPool sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealTimeThreadPool");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized RealTimeThreadPool getInstance() {
        if (sInstance == null) {
            sInstance = new RealTimeThreadPool();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
