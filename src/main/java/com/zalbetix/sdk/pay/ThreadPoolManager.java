/*
 * Keeps one eagerly built, process-wide cached thread pool; each task runs at once on an idle or
 * new thread, so several tasks can run in parallel in no set order.
 */
package com.zalbetix.sdk.pay;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the channel's background tasks.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addExecuteTask(Runnable task) {
        executor.execute(task);
    }
}
