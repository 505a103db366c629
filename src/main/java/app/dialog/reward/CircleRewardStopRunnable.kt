package app.dialog.reward

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import app.dialog.CircleAnimListener
import app.dialog.CircleRewardDialog

/**
 * Stops the wheel on the draw result: three more turns that slow down onto slot targetPos (eight
 * slots of 45 degrees). CircleAnimListener then reports the end to the dialog's animFinishCallback.
 */
class CircleRewardStopRunnable(private val dialog: CircleRewardDialog) : Runnable {
    override fun run() {
        val stop = RotateAnimation(
            0f, 3 * 360f + dialog.targetPos * 45f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        stop.duration = 3000L
        stop.interpolator = DecelerateInterpolator()
        stop.fillAfter = true
        stop.setAnimationListener(CircleAnimListener(dialog))
        dialog.animating = true
        dialog.binding.circleLight.startAnimation(stop)
    }
}
