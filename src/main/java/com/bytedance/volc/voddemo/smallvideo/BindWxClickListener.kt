/*
 * Debounces taps on one view, then, only when the IS_USER_LOGIN preference is false (the default
 * if unset), resets two static flags to 0 and builds a BindWxDialog on the fragment's activity.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import app.dialog.BindWxDialog
import app.base.common.util.AppContext
import app.common.prefs.AppPreferences

class BindWxClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        // A tap passes when more than intervalMillis has gone by since the time stored for
        // singleClickView. For example, with 500 and the last time at 1000, a tap at 1500 is
        // dropped and one at 1501 passes. A Checkable view always passes.
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            if (!AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                SmallVideoFragment.isToWithdraw = 0L
                MainActivity.wx_bind_form_type =
                    0
                BindWxDialog.BindWxBuilder(fragment.requireActivity()).build()
            }
        }
    }
}
