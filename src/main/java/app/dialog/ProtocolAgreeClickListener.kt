/*
 * Handles the agree button. It tracks the click, drops repeats within 1500 ms of the last accepted
 * click on the same view unless that view is Checkable, and then dismisses the dialog before
 * calling onAgree.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import app.ext.getLastClickTime
import app.ext.setLastClickTime
import com.bytedance.applog.tracker.Tracker

class ProtocolAgreeClickListener(
    val view: View,
    offset: Long,
    val dialog: ProtocolDialog2,
    val params: ProtocolDialog2.ProtocolParams?
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val curTime = System.currentTimeMillis()
        // With a last accepted click at 1000 ms, a click at 2200 is dropped (1200 ≤ 1500) and one
        // at 2600 is accepted.
        if (curTime - getLastClickTime(view) > 1500
            || view is Checkable
        ) {
            setLastClickTime(view, curTime)
            dialog.dismiss()
            params?.listener?.onAgree()
        }
    }
}
