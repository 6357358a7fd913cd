package com.alipay.mobile.framework.service.common.impl;

import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the mPaaS task schedule service implementation (not served): one scheduled pool of daemon threads.
 */
public class TaskScheduleServiceImpl extends TaskScheduleService {
    private final AtomicInteger mCount = new AtomicInteger();
    private final ScheduledExecutorService mExecutor = new ScheduledThreadPoolExecutor(2, r -> {
        Thread t = new Thread(r, "TaskSchedule-" + mCount.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    @Override
    public ScheduledExecutorService acquireScheduledExecutor() {
        return mExecutor;
    }
}
