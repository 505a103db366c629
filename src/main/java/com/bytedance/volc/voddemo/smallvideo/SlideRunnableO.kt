/*
 * Starts the passed animation set on the fourth red view. When the owner's finalNeedConView is
 * true, it also moves the fourth fly view by twice the red-to-reference offset and scales it to
 * half size, both over 1033 ms.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

class SlideRunnableO (private val parent: AskTask, private val animatorSet: AnimationSet, private val redX: Float, private val tmpX4: Float, private val redY: Float, private val tmpY4: Float) : Runnable {
    override fun run() {
        parent.outer.fragment.binding.redView4.startAnimation(animatorSet)
        if (parent.outer.finalNeedConView) {
            val newAnimSet = AnimationSet(true)
            // Equal redX and tmpX4 give no horizontal move. With redY 260 and tmpY4 200, the view
            // moves 120 px down.
            val translateAnim = TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redX - tmpX4)*2, TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redY - tmpY4)*2
            )
            translateAnim.duration = 1033
            translateAnim.fillAfter = false
            // RESTART has the value 1, the same as RELATIVE_TO_SELF, so both 0.5F pivots fall at
            // the fly view's centre.
            val scaleAnim = ScaleAnimation(
                1.0F,
                0.5F,
                1.0F,
                0.5F,
                ScaleAnimation.RESTART,
                0.5F,
                ScaleAnimation.RESTART,
                0.5F
            )
            scaleAnim.duration = 1033
            scaleAnim.fillAfter = false
            newAnimSet.addAnimation(translateAnim)
            newAnimSet.addAnimation(scaleAnim)
            parent.outer.fragment.binding.flyView4.startAnimation(newAnimSet)
        }
    }
}
