package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

/**
 * Pulses the guide's button so the finger points at it, until the guide is dismissed.
 */
class StartFingerAnimRunnable(private val dialog: FingerGuideDialog) : Runnable {
    override fun run() {
        val scaleX = ObjectAnimator.ofFloat(dialog.binding.submit, "scaleX", 1.0f, 1.08f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(dialog.binding.submit, "scaleY", 1.0f, 1.08f, 1.0f)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        dialog.fingerSet?.cancel()
        dialog.fingerSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 800L
            start()
        }
    }
}
