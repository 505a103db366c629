package app.dialog

import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import app.base.common.util.AppContext

class ThrottledClickListener(
    val view: android.view.View,
    private val delayMs: Long,
    val callback: WithdrawalSuccessDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        Tracker.onClick(v)
        val currentTime = System.currentTimeMillis()
        val lastClickTime = AppContext.getLastClickTime(view)

        // Clicks within the given delay of the last accepted click on this view are dropped. Checkable
        // views skip the throttle.
        if (currentTime - lastClickTime > delayMs || view is Checkable) {
            AppContext.setLastClickTime(view, currentTime)
            callback.submitAndDismiss()
        }
    }
}
