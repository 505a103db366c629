package com.bytedance.volc.voddemo

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activity that is in front, so code running later can check which screen the user is on.
 */
class ColdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        /** The activity resumed last, until it is destroyed. */
        @JvmField
        var curActivity: Activity? = null
    }

    override fun onActivityResumed(activity: Activity) {
        curActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (curActivity === activity) curActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
