package app.dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touches on the window around the content are let through to the views; the dialog does not
 * close on them.
 */
class TouchListener(private val dialog: DelayedWithdrawalDialog) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
}
