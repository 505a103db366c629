/*
 * Starts the box's two animations and stores them on the dialog, the fade as animator and the
 * pulse as animatorSet, so they stay reachable after run returns.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.dialog.FadeInImageListener
import app.dialog.MoreRewardDialog

/**
 * Runs once the box is on screen: fades the reward picture in and pulses the open button until
 * the box closes.
 */
class MoreRewardDelayedShow(
    private val dialog: MoreRewardDialog,
    private val builder: MoreRewardDialog.ContextHolder
) : Runnable {
    override fun run() {
        dialog.binding.delayedImage.visibility = View.INVISIBLE
        dialog.animator = ObjectAnimator.ofFloat(dialog.binding.delayedImage, "alpha", 0f, 1f).apply {
            duration = 300L
            // FadeInImageListener receives the fade's start and end events.
            addListener(FadeInImageListener(dialog))
            start()
        }
        val scaleX = ObjectAnimator.ofFloat(dialog.binding.actionButton, "scaleX", 1.0f, 1.08f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(dialog.binding.actionButton, "scaleY", 1.0f, 1.08f, 1.0f)
        // INFINITE repeats each 1.0 to 1.08 to 1.0 cycle until cancelled; the set's 600 ms
        // duration is applied to both children.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        dialog.animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 600L
            start()
        }
    }
}
