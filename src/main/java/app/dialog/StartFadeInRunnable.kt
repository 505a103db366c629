/*
 * Builds one AnimatorSet that runs the body and submit alpha fades side by side for 400 ms. The
 * set is stored in the dialog's fadeSet, where the next run finds it.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

/**
 * Fades the guide's body and button in, then lets the close view be tapped.
 */
class StartFadeInRunnable(private val dialog: FingerGuideDialog) : Runnable {
    override fun run() {
        // Cancelling the held set first makes a second run restart the fade, so two sets never
        // animate the same views.
        dialog.fadeSet?.cancel()
        dialog.fadeSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(dialog.binding.bodyLayout, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(dialog.binding.submit, "alpha", 0f, 1f)
            )
            duration = 400L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This runs whenever the set ends, including when the next run cancels it, so
                    // a restarted fade enables the close view early.
                    dialog.binding.closeView.isEnabled = true
                }
            })
            start()
        }
    }
}
