package com.alipay.mobile.quinox.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mPaaS quinox async executor (not served): runs named tasks on a cached pool of daemon threads.
 */
public class AsyncTaskExecutor {
    private static final AsyncTaskExecutor sInstance = new AsyncTaskExecutor();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    public static AsyncTaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task, String name) {
        mExecutor.execute(() -> {
            Thread.currentThread().setName(name);
            task.run();
        });
    }
}
