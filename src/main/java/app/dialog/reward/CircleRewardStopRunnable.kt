package app.dialog.reward

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import app.dialog.CircleAnimListener
import app.dialog.CircleRewardDialog

/**
 * Stops the wheel on slot targetPos (8 slots of 45 degrees, slot 0 at the top) after three more
 * turns; CircleAnimListener plays the sound and reports the end.
 */
class CircleRewardStopRunnable(private val dialog: CircleRewardDialog) : Runnable {
    override fun run() {
        val stop = RotateAnimation(
            0f, 3 * 360f - dialog.targetPos * 45f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        stop.duration = 3000L
        stop.interpolator = DecelerateInterpolator()
        stop.fillAfter = true
        stop.setAnimationListener(CircleAnimListener(dialog))
        dialog.binding.circleLight.startAnimation(stop)
    }
}
