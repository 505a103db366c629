package app.dialog

import android.view.View

/**
 * After 5 s without a tap on the close button, collects for the user as that tap does.
 */
class TimeoutRunnable(private val dialog: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        if (dialog.binding.close.visibility == View.VISIBLE) dialog.binding.close.performClick()
    }
}
