package app.daemon

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

object DebugLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = d(tag, msg)

    /** True for a debuggable build: there crashes are thrown on instead of being swallowed. */
    @JvmStatic
    fun debugMode(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
