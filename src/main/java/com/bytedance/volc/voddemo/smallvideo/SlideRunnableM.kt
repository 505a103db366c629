/*
 * Starts the passed animation set on the second red view. When the owner's finalNeedConView is
 * true, it also moves the second fly view by twice the (redX − tmpX4, redY − tmpY4) offset and
 * shrinks it to half size, both over 967 ms.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

class SlideRunnableM(private val parent: AskTask, private val animatorSet: AnimationSet, private val redX: Float, private val tmpX4: Float, private val redY: Float, private val tmpY4: Float) : Runnable {
    override fun run() {
        parent.outer.fragment.binding.redView2.startAnimation(animatorSet)
        if (parent.outer.finalNeedConView) {
            val newAnimSet = AnimationSet(true)
            // Offsets are ABSOLUTE pixels, doubled. For example, redX 120 with tmpX4 100 gives a
            // 40 px move to the right.
            val translateAnim = TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redX - tmpX4)*2, TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redY - tmpY4)*2
            )
            translateAnim.duration = 967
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
            scaleAnim.duration = 967
            // With fillAfter false, the fly view snaps back to its laid-out size and position
            // after 967 ms.
            scaleAnim.fillAfter = false


            newAnimSet.addAnimation(translateAnim)
            newAnimSet.addAnimation(scaleAnim)

            parent.outer.fragment.binding.flyView2.startAnimation(newAnimSet)
        }
    }
}
