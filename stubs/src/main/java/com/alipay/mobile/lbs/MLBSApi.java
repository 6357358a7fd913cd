/*
 * API.api() returns one static instance; context() prefers LauncherApplicationAgent, else
 * ContextHolder; errors go to TraceLogger.
 */
package com.alipay.mobile.lbs;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * Stand-in for the mPaaS LBS environment API (not served): the application context and an error log.
 */
public class MLBSApi {
    private static final MLBSApi sApi = new MLBSApi();

    private final EnvApi mEnvApi = new EnvApi();
    private final LogApi mLogApi = new LogApi();

    public static class API {
        public static MLBSApi api() {
            return sApi;
        }
    }

    public EnvApi getEnvApi() {
        return mEnvApi;
    }

    public LogApi getLogApi() {
        return mLogApi;
    }

    public static class EnvApi {
        public Context context() {
            LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
            return agent != null ? agent.getApplicationContext() : ContextHolder.getContext();
        }
    }

    public static class LogApi {
        public void e(String tag, Throwable t) {
            TraceLogger.e(tag, t);
        }
    }
}
