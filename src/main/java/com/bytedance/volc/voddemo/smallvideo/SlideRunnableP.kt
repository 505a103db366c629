/*
 * Starts the passed animation set on the fifth red view. When finalNeedConView is true, it also
 * moves the fifth fly view by twice the offset from (tmpX4, tmpY4) to (redX, redY) and shrinks it
 * to half size over 1067 ms.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

class SlideRunnableP(private val parent: AskTask, private val animatorSet: AnimationSet, private val redX: Float, private val tmpX4: Float, private val redY: Float, private val tmpY4: Float) : Runnable {
    override fun run() {
        parent.outer.fragment.binding.redView5.startAnimation(animatorSet)
        if (parent.outer.finalNeedConView) {
            val newAnimSet = AnimationSet(true)
            // For example, redX 90 with tmpX4 140 gives a move of −100 px, to the left. The start
            // point stays at the view's own position.
            val translateAnim = TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redX - tmpX4)*2, TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redY - tmpY4)*2
            )
            translateAnim.duration = 1067
            translateAnim.fillAfter = false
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
            scaleAnim.duration = 1067
            scaleAnim.fillAfter = false
            // AnimationSet(true) shares one interpolator across the move and the shrink, so the
            // two stay in step for 1067 ms.
            newAnimSet.addAnimation(translateAnim)
            newAnimSet.addAnimation(scaleAnim)
            parent.outer.fragment.binding.flyView5.startAnimation(newAnimSet)
        }
    }
}
