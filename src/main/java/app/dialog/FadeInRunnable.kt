package app.dialog

import android.view.View

/**
 * Fades in the close button, hidden when the dialog opened, after 2.5 s.
 */
class FadeInRunnable(private val dialog: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        dialog.binding.close.alpha = 0f
        dialog.binding.close.visibility = View.VISIBLE
        dialog.binding.close.animate().alpha(1f).setDuration(280L).start()
    }
}
