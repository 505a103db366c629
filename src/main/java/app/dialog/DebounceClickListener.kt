/*
 * Handles clicks for a WithdrawalDelayDialog. Each click goes to the analytics tracker, repeats
 * within offset milliseconds of the last accepted click on the same view are dropped, and an
 * accepted click collects the first of the dialog's card views.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import app.ext.getLastClickTime
import app.ext.setLastClickTime
import com.bytedance.applog.tracker.Tracker

class DebounceClickListener(val view: View, private val offset: Long, val listener: WithdrawalDelayDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val curTime = System.currentTimeMillis()

        //800ms内的重复点击忽略
        //Ignores repeated clicks within 800 ms
        if (curTime - getLastClickTime(view) > offset
            || view is Checkable
        ) {
            // The time is recorded only for accepted clicks. Checkable views skip the window. With
            // offset 800 and a last accepted click at 1000 ms, a click at 1700 is dropped and one
            // at 1900 is accepted.
            setLastClickTime(view, curTime)
            val listeners = listener.cardViews
            if (null != listeners) {
                val empty = listeners.isEmpty()
                if (!empty) {
                    // A null or empty card list makes an accepted click do nothing beyond updating
                    // the time.
                    listener.collectCard(listeners[0])
                }
            }
        }
    }

}
