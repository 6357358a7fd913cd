package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.quinox.utils.ContextHolder;

/**
 * Stand-in for the mPaaS logging factory (not served): trace logging over android.util.Log, the log context and
 * the behaviour logger.
 */
public class LoggerFactory {
    private static volatile LogContext sLogContext;
    private static final MpaasLogger sMpaasLogger = new MpaasLogger();

    private static final TraceLogger sTraceLogger = new TraceLogger() {
        @Override
        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void warn(String tag, Throwable t) {
            Log.w(tag, t);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void error(String tag, Throwable t) {
            Log.e(tag, "", t);
        }
    };

    /** Called by reflection from MPInit. */
    public static void initQuinoxless(Context context) {
        sLogContext = new LogContext(context);
    }

    public static TraceLogger getTraceLogger() {
        return sTraceLogger;
    }

    /** Made on first use from the framework's context if initQuinoxless has not run. */
    public static LogContext getLogContext() {
        if (sLogContext == null) {
            synchronized (LoggerFactory.class) {
                if (sLogContext == null) {
                    sLogContext = new LogContext(ContextHolder.getContext());
                }
            }
        }
        return sLogContext;
    }

    public static MpaasLogger getMpaasLogger() {
        return sMpaasLogger;
    }
}
