/*
 * After the per-view debounce, a logged-in user (IS_USER_LOGIN preference true) is taken to
 * WithdrawalListActivity, and anyone else gets the string_please_user_login text as a toast.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.activity.WithdrawalListActivity
import com.bytedance.applog.tracker.Tracker
import com.mizhuan.kuku.R
import app.base.common.util.AppContext
import app.common.prefs.AppPreferences
import app.util.AnimatorUtils

class WithdrawalListClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        // Only accepted taps update the stored time, so repeated taps inside the interval neither
        // open the screen twice nor extend the wait.
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        WithdrawalListActivity::class.java
                    )
                )
            } else {
                // IS_USER_LOGIN defaults to false, so a preference that was never set also ends up
                // here.
                AnimatorUtils.showToast(AppContext.context, R.string.string_please_user_login)
            }
        }
    }
}
