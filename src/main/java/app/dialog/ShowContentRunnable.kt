package app.dialog

import android.view.View

/**
 * Shows the tip under the amount once the dialog has opened (360 ms).
 */
class ShowContentRunnable(private val dialog: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        dialog.binding.tipView.visibility = View.VISIBLE
    }
}
