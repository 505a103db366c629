package app.dialog

import android.view.View

/**
 * Shows and plays the delay and title animations once the dialog is on screen.
 */
class ShowDelayedRunnable(private val dialog: DelayedWithdrawalDialog) : Runnable {
    override fun run() {
        dialog.binding.delayLottie.visibility = View.VISIBLE
        dialog.binding.forwardStartTitle.visibility = View.VISIBLE
        dialog.binding.delayLottie.playAnimation()
        dialog.binding.forwardStartTitle.playAnimation()
    }
}
