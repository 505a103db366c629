/*
 * Makes the pulse view shrink to 70% of its size around its centre and grow back, five times in a
 * row, each leg taking 67 ms.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

class PulseRunnable (private val parent: AskTask) : Runnable {

    override fun run() {
        val scaleAnimation = ScaleAnimation(
            1.0F, 0.7F, 1.0F, 0.7F,
            ScaleAnimation.RESTART, 0.5F,
            ScaleAnimation.RESTART, 0.5F
        )
        scaleAnimation.duration = 67
        scaleAnimation.fillAfter = false
        scaleAnimation.repeatMode = Animation.REVERSE
        // Nine repeats in REVERSE mode give ten legs of 67 ms, about 670 ms in all, and the view
        // ends at full size.
        scaleAnimation.repeatCount = 9
        scaleAnimation.interpolator = LinearInterpolator()
        parent.outer.fragment.binding.pulseView.animation = scaleAnimation
    }
}
