// Stand-in for TTVideoEngine's log helper TTVideoEngineLog: writes to Android's log.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
