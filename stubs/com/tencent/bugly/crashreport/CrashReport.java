// Stand-in for Tencent Bugly's CrashReport. The served com.tencent.bugly:crashreport starts a crash reporter that
// uploads to its maker's server, out of reach here, and puts native and process-wide crash handlers in place: so
// crashes are left to the platform and nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean upload) {
            return this;
        }
    }
}
