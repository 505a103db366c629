/*
 * Finishes the success dialog through submitAndDismiss, but only when its ad layout is gone.
 */
package app.dialog

import android.view.View

internal class HideIfGoneRunnable(private val controller: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        val binding = controller.binding
        if (binding.adLayout.visibility == View.GONE) {
            controller.submitAndDismiss()
        }
    }
}
