package app.dialog

import android.view.View

/**
 * Shows the tip that points at the agreement box; the dialog's handler hides it again after
 * three seconds.
 */
class ShowIconRunnable(private val dialog: BindWxDialog) : Runnable {
    override fun run() {
        dialog.binding.bindTip.visibility = View.VISIBLE
        dialog.hideHandler.removeMessages(dialog.messageWhat)
        dialog.hideHandler.sendEmptyMessageDelayed(dialog.messageWhat, 3000)
    }
}
