// Stand-in for mPaaS's logging LoggerFactory: the trace logger writes to Android's log.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static class TraceLogger {
        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
