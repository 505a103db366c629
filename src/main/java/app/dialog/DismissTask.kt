package app.dialog

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import bolts.Continuation
import bolts.Task
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.yd.make.mi.event.LuckDrewResultEvent

/**
 * Runs 100 ms after the wheel shows: spins the wheel until the result comes and asks the server
 * for the draw of params.count; the result goes to the dialog's requestCallback.
 */
class DismissTask(
    private val dialog: CircleRewardDialog,
    private val builder: CircleRewardDialog.Builder
) : Continuation<Void, Void> {
    override fun then(task: Task<Void>): Void? {
        if (!dialog.isShowing || dialog.animating) return null
        dialog.animating = true
        dialog.binding.circleCloseBtn.visibility = View.INVISIBLE
        builder.params.listener?.onStart()
        dialog.spinAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500L
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        dialog.binding.circleLight.startAnimation(dialog.spinAnimation)
        RequestManager.instance.getCircleLuckData(builder.params.count, object : RequestManager.CircleLuckResultListener {
            override fun onCircleFinish(event: LuckDrewResultEvent) {
                dialog.requestCallback?.circleRequestFinish(event)
            }
        })
        return null
    }
}
