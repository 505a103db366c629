/*
 * Starts the caller-built animation set on the eighth red view. When the owner's finalNeedConView
 * flag is true, it also moves the eighth fly view by twice the offset from (tmpX4, tmpY4) to
 * (redX, redY) and halves its size over 1133 ms. Unlike its sibling classes, it attaches a
 * listener that hides both red question views when the set starts.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

class SlideAndHideRunnable(private val parent: AskTask, private val animatorSet: AnimationSet, private val redX: Float, private val tmpX4: Float, private val redY: Float, private val tmpY4: Float) : Runnable {
    override fun run() {
        parent.outer.fragment.binding.redView8.startAnimation(animatorSet)
        if (parent.outer.finalNeedConView) {
            val newAnimSet = AnimationSet(true)
            // ABSOLUTE values are pixels. With redX 300, tmpX4 200, redY 500 and tmpY4 450, the
            // fly view ends 200 px right of and 100 px below its start.
            val translateAnim = TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redX - tmpX4)*2, TranslateAnimation.ABSOLUTE, 0F,
                TranslateAnimation.ABSOLUTE, (redY - tmpY4)*2
            )
            translateAnim.duration = 1133
            translateAnim.fillAfter = false
            // The pivot type RESTART has the value 1, the same as RELATIVE_TO_SELF, so 0.5F places
            // the pivot at the view's centre.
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
            scaleAnim.duration = 1133
            scaleAnim.fillAfter = false
            newAnimSet.addAnimation(translateAnim)
            newAnimSet.addAnimation(scaleAnim)
            parent.outer.fragment.binding.flyView8.startAnimation(newAnimSet)
        }

        // The listener is attached after startAnimation. onAnimationStart still fires, because the
        // set begins on the next drawn frame.
        animatorSet.setAnimationListener(object:
            Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                parent.outer.fragment.showAskRedView(View.GONE)
                parent.outer.fragment.showAskConRedView(View.GONE) // 回答后，红点消失
            }

            override fun onAnimationEnd(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }
}
