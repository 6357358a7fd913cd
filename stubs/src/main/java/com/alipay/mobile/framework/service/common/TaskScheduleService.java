package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for the mPaaS task schedule service (not served): hands out a shared scheduled executor.
 */
public abstract class TaskScheduleService {
    public abstract ScheduledExecutorService acquireScheduledExecutor();
}
