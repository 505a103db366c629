/*
 * Opens MiSettingActivity from the fragment when a tap on singleClickView passes the debounce,
 * meaning more than intervalMillis has passed since its stored time or the view is Checkable.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.activity.MiSettingActivity
import com.bytedance.applog.tracker.Tracker
import app.base.common.util.AppContext

class OpenSettingsClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            // Fragment.startActivity throws IllegalStateException if the fragment is not attached
            // to an activity.
            fragment.startActivity(Intent(fragment.activity, MiSettingActivity::class.java))
        }
    }
}
