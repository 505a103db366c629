/*
 * Handles clicks for a WithdrawalDelayDialog. Each click is logged to the tracker, and clicks
 * within offset milliseconds of the last accepted click on the view are dropped unless the view is
 * Checkable. An accepted click collects the first of the dialog's card views.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import app.ext.getLastClickTime
import app.ext.setLastClickTime
import com.bytedance.applog.tracker.Tracker

class ViewIdDebounceClickListener(val view: View, private val offset: Long, val listener: WithdrawalDelayDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val curTime = System.currentTimeMillis()

        //800ms内的重复点击忽略
        //Ignores repeated clicks within 800 ms
        if (curTime - getLastClickTime(view) > offset
            || view is Checkable
        ) {
            // Only accepted clicks update the stored time. With offset 800, a click 500 ms after
            // the last accepted one is dropped and does not push the window forward.
            setLastClickTime(view, curTime)
            val listeners = listener.cardViews
            if (null != listeners) {
                val empty = listeners.isEmpty()
                if (!empty) {
                    // Only the first card is collected, and a null or empty list leaves nothing to
                    // collect.
                    listener.collectCard(listeners[0])
                }
            }
        }
    }

}
