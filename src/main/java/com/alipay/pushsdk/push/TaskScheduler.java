/*
 * Runs submitted tasks one at a time on one background thread, wrapping each so a shared counter
 * rises when it is queued and falls when it ends, tracking queued or running tasks.
 */
package com.alipay.pushsdk.push;

import com.alipay.pushsdk.util.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final String TAG = "TaskScheduler";

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private TaskTracker taskTracker = new TaskTracker();

    public static class TaskTracker {
        private final String TAG = "TaskTracker";
        /**
         * Guarded by synchronized methods because increase runs on the submitting thread and
         * decrease on the worker thread.
         */
        private int count;

        private TaskTracker() {
            this.count = 0;
        }

        private synchronized void decrease() {
            count--;
            LogUtil.d(TAG, "Decremented task count to " + count);
        }

        private synchronized void increase() {
            count++;
            LogUtil.d(TAG, "Incremented task count to " + count);
        }
    }

    public static class InternalRunnable implements Runnable {
        private Runnable runnable;
        private TaskTracker tracker;

        public InternalRunnable(TaskTracker tracker, Runnable runnable){
            this.runnable = runnable;
            this.tracker = tracker;
            // Counting at construction means a task still waiting in the queue is already counted.
            this.tracker.increase();
        }

        public void run() {
            try {
                runnable.run();
            } catch (Exception e) {
                LogUtil.w(TAG, "Running exception " + e);
            } finally {
                // In finally so a task that throws still lowers the count.
                tracker.decrease();
            }
        }
    }

    public void addTask(Runnable runnable) {
        executor.submit(new InternalRunnable(taskTracker, runnable));
    }

    /**
     * Already queued tasks still run; later submissions are rejected by the executor.
     */
    public void shutDown() {
        executor.shutdown();
    }
}
