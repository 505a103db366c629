/*
 * Whenever the animator it listens to ends, starts an endless pulse on rView that scales both axes
 * from 1.0 to 1.08 and back every 600 ms. The pulse is kept in the dialog's pulseAnimator.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator

/**
 * When the delay animation ends, the withdraw button starts pulsing until the dialog closes.
 */
class WithdrawalAnimationListener(private val dialog: DelayedWithdrawalDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Cancelling the previous pulse first stops a repeated end event from stacking two
        // infinite animators on rView.
        dialog.pulseAnimator?.cancel()
        dialog.pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            dialog.binding.rView,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.08f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.08f, 1.0f)
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 600L
            start()
        }
    }
}
