/*
 * Fades the success dialog's tip view out over 280 ms with a decelerating curve and keeps the
 * animator on the dialog.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

internal class FadeOutRunnable(private val controller: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        controller.scaleAnimator =
            ObjectAnimator.ofFloat(controller.binding.tipView, "alpha", 1.0f, 0f)
        controller.scaleAnimator?.duration = 280L
        controller.scaleAnimator?.interpolator = DecelerateInterpolator()
        controller.scaleAnimator?.start()
        val binding = controller.binding
        // Finishes at once when the ad layout is gone, without waiting for the fade.
        if (binding.adLayout.visibility == View.GONE) {
            controller.submitAndDismiss()
        }
    }
}
