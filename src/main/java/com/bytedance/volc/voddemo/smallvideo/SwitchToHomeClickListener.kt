/*
 * Asks the host MainActivity to switch to fragment index 0 when a tap passes the per-view
 * debounce.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import app.base.common.util.AppContext

class SwitchToHomeClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            // A detached fragment makes the tap do nothing beyond storing its time. The cast
            // throws ClassCastException if the host activity is not a MainActivity.
            if (fragment.activity != null) {
                (fragment.activity as MainActivity).switchFragment(0)
            }
        }
    }
}
