/*
 * Closes a RestoreContinueDialog by hand. It clears all pending countdown messages and sets
 * timedOut so this path runs once. It then fires the submit callback, and releases the ad and
 * dismisses if the dialog is still showing and the activity is not finishing.
 */
package app.dialog

import android.app.Activity
import android.view.View
import com.bytedance.applog.tracker.Tracker

class DismissClickListener2 constructor(private val owner: RestoreContinueDialog, private val holder: RestoreContinueDialog.RestoreConfig?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val owner = owner
        val holder = holder
        Tracker.onClick(v)

        owner.countdownHandler?.let {
            it.removeCallbacksAndMessages(null)
        }
        if (owner.isShowing && !owner.timedOut) {   // 手动关闭
            owner.timedOut = true
            holder?.callback?.onSubmit()
            if (owner.isShowing) {
                val activity = holder?.activity as Activity
                if (!activity.isFinishing) {
                    owner.releaseAd()
                    owner.dismiss()
                }
            }
        }
    }
}
