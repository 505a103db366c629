/*
 * Handles a click on the restore dialog's deny view. It logs the click, stops the countdown, and
 * only on the first handled click reports onDeny, then releases the ad and closes the dialog while
 * the activity is still alive.
 */
package app.dialog

import android.app.Activity
import android.view.View
import com.bytedance.applog.tracker.Tracker

internal class DenyClickListener(private val dialog: RestoreContinueDialog, private val options: RestoreContinueDialog.RestoreConfig?) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        // The countdown is cleared before the timedOut check, so even a skipped click stops any
        // pending ticks.
        dialog.countdownHandler?.removeCallbacksAndMessages(null)
        if (dialog.isShowing && !dialog.timedOut) {
            dialog.timedOut = true
            if (options != null) {
                val callback = options.callback
                if (callback != null) {
                    callback.onDeny()
                }
            }
            if (dialog.isShowing) {
                val activity = options?.activity as Activity
                if (!activity.isFinishing) {
                    dialog.releaseAd()
                    dialog.dismiss()
                }
            }
        }
    }
}
