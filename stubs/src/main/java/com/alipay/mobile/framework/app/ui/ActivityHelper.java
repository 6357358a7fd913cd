package com.alipay.mobile.framework.app.ui;

import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * Stand-in for the mPaaS start pipelines (not served): no pipeline tasks are registered here, so starting a
 * pipeline only records that it ran.
 */
public class ActivityHelper {
    private static volatile boolean sSecondPipelineStarted;
    private static volatile boolean sClientStartedPipelineStarted;

    public static void startFrameworkSecondPipeLine() {
        sSecondPipelineStarted = true;
        TraceLogger.d("ActivityHelper", "framework second pipeline started");
    }

    public static void startClientStartedPipeline() {
        sClientStartedPipelineStarted = true;
        TraceLogger.d("ActivityHelper", "client started pipeline started");
    }
}
