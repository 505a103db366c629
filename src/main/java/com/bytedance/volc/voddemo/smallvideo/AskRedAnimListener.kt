/*
 * Runs a one-shot red-dot fly-out effect once some property animator finishes. When the shared
 * flag isStart[0] is set, the end callback clears it and, 200 ms later on the fragment's handler,
 * reads the positions of the start and target views, shows the dot views and starts a
 * scale-and-translate view animation on the first dot. Six more pre-built animation sets go to
 * slide runnables posted 67 ms apart, next to a pulse runnable at 700 ms and a panel runnable at
 * 1098 ms, all timed from the moment the delayed task runs. The second dot and its extra offsets
 * are used only when needConView is true.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.net.api.client.AdEventReporter
import app.util.DensityUtil

/**
 * isStart is a one-element array, so clearing isStart[0] here is seen by any other holder of the
 * same array; the caller must set it to true before the animator ends, or onAnimationEnd does
 * nothing.
 */
class AskRedAnimListener(
    val fragment: SmallVideoFragment,
    val isStart: BooleanArray,
    val needConView: Boolean
) : AnimatorListenerAdapter() {
    /** Whether the second red dot flies too; the slide runnables read it. */
    val finalNeedConView: Boolean
        get() = needConView


    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The flag is cleared before posting, so a second end event while the task is still
        // pending posts nothing more.
        if (isStart[0]) {
            AdEventReporter.getInstance().logEvent("ad0a0e0a0e0one")
            isStart[0] = false
            // The task runs 200 ms after the animator ends, on fragment.myHandler, and every later
            // delay in run() counts from that moment, not from the animator's end.
            fragment.myHandler.postDelayed(object : AskTask(this@AskRedAnimListener) {
                override fun run(){
                    // 读取起点和终点坐标
                    val startX = fragment.binding.redStartView.x
                    // Positions are read when the task runs, so layout changes during the 200 ms
                    // wait are picked up.
                    val startY = fragment.binding.redStartView.y

                    val endX = fragment.binding.redTargetView.x
                    val endY = fragment.binding.redTargetView.y
                    // Without the second dot, its target is conTargetView's own position; with it,
                    // both values are replaced below by an offset from redTargetView.
                    var endWithX = fragment.binding.conTargetView.x
                    var endWithY = fragment.binding.conTargetView.y
                    val endX2: Float
                    val endY2: Float
                    // With both dots, the first dot's end point is 64dp left of and 27dp above
                    // redTargetView, and the second dot aims 32dp right of and 26dp above it; with
                    // one dot the shift is only 14dp left and 20dp up.
                    if (needConView) {
                        endX2 = endX - DensityUtil.dp(64f)
                        endY2 = endY - DensityUtil.dp(27f)
                        endWithX = endX + DensityUtil.dp(32f)
                        endWithY = endY - DensityUtil.dp(26f)
                    } else {
                        endX2 = endX - DensityUtil.dp(14f)
                        endY2 = endY - DensityUtil.dp(20f)
                    }

                    // Both dots are shown before any animation starts; an unused second dot is set
                    // to GONE, so it takes no layout space.
                    fragment.showAskRedView(View.VISIBLE)
                    if (needConView) {
                        fragment.showAskConRedView(View.VISIBLE)
                    } else {
                        fragment.showAskConRedView(View.GONE)
                    }
                    // 构建各段动画
                    val endAnimationSet = AnimationSet(true)
                    // Deltas are relative to the view's own layout position and use twice the
                    // start-minus-end distance; for example, startX 100 and endX2 486 give a delta
                    // of (100 - 486) * 2 = -772 along x.
                    val endTranslate = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 967
                        // With fillAfter false the view returns to its layout position and full
                        // size when the animation ends, instead of staying at the target.
                        fillAfter = false
                    }
                    // Shrinks to half size about the view's centre over the same 967 ms, so size
                    // and movement finish together; AnimationSet(true) makes both share one
                    // interpolator.
                    val endScale = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 967
                        fillAfter = false
                    }
                    endAnimationSet.addAnimation(endTranslate)
                    endAnimationSet.addAnimation(endScale)


                    // Sets 1, 02, 2, 3, 4, 5 and 6 repeat the same path and scale with durations
                    // of 967, 900, 1033, 1067, 1100, 1167 and 1233 ms; they are not started here
                    // but handed to the slide runnables.
                    val endAnimationSet1 = AnimationSet(true)
                    val endTranslate1 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 967
                        fillAfter = false
                    }
                    val endScale1 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 967
                        fillAfter = false
                    }
                    endAnimationSet1.addAnimation(endTranslate1)
                    endAnimationSet1.addAnimation(endScale1)

                    val endAnimationSet02 = AnimationSet(true)
                    val endTranslate02 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 900
                        fillAfter = false
                    }
                    val endScale02 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 900
                        fillAfter = false
                    }
                    endAnimationSet02.addAnimation(endTranslate02)
                    endAnimationSet02.addAnimation(endScale02)

                    val endAnimationSet2 = AnimationSet(true)
                    val endTranslate2 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 1033
                        fillAfter = false
                    }
                    val endScale2 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 1033
                        fillAfter = false
                    }
                    endAnimationSet2.addAnimation(endTranslate2)
                    endAnimationSet2.addAnimation(endScale2)

                    val endAnimationSet3 = AnimationSet(true)
                    val endTranslate3 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 1067
                        fillAfter = false
                    }
                    val endScale3 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 1067
                        fillAfter = false
                    }
                    endAnimationSet3.addAnimation(endTranslate3)
                    endAnimationSet3.addAnimation(endScale3)

                    val endAnimationSet4 = AnimationSet(true)
                    val endTranslate4 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 1100
                        fillAfter = false
                    }
                    val endScale4 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 1100
                        fillAfter = false
                    }
                    endAnimationSet4.addAnimation(endTranslate4)
                    endAnimationSet4.addAnimation(endScale4)

                    val endAnimationSet5 = AnimationSet(true)
                    val endTranslate5 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 1167
                        fillAfter = false
                    }
                    val endScale5 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 1167
                        fillAfter = false
                    }
                    endAnimationSet5.addAnimation(endTranslate5)
                    endAnimationSet5.addAnimation(endScale5)

                    val endAnimationSet6 = AnimationSet(true)
                    val endTranslate6 = TranslateAnimation(
                        0f, (startX - endX2) * 2f,
                        0f, (startY - endY2) * 2f
                    ).apply {
                        duration = 1233
                        fillAfter = false
                    }
                    val endScale6 = ScaleAnimation(
                        1f, 0.5f,
                        1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 1233
                        fillAfter = false
                    }
                    endAnimationSet6.addAnimation(endTranslate6)
                    endAnimationSet6.addAnimation(endScale6)

                    // Only the first set starts right away, on askRedView; the others wait for
                    // their runnables.
                    fragment.binding.askRedView.startAnimation(endAnimationSet)
                    // The second dot flies toward endWithX/endWithY, which at this point is the
                    // offset point right of and above redTargetView, with the same 967 ms timing
                    // as the first dot.
                    if (needConView) {
                        val endConAnimationSet = AnimationSet(true)
                        val endConTranslate = TranslateAnimation(
                            0f, (startX - endWithX) * 2f,
                            0f, (startY - endWithY) * 2f
                        ).apply {
                            duration = 967
                            fillAfter = false
                        }
                        val endConScale = ScaleAnimation(
                            1f, 0.5f,
                            1f, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 967
                            fillAfter = false
                        }
                        endConAnimationSet.addAnimation(endConTranslate)
                        endConAnimationSet.addAnimation(endConScale)
                        fragment.binding.askConRedView.startAnimation(endConAnimationSet)
                    }
                    // The pulse fires 700 ms after this task starts, while the first dot's 967 ms
                    // flight is still running.
                    fragment.myHandler.postDelayed(PulseRunnable(this),700)

                    // The slide runnables get the start point and the second dot's target after
                    // the needConView adjustment; endWithX/Y are vars, so they are copied into
                    // vals first.
                    val finalStartX: Float = startX
                    val finalStartY: Float = startY

                    val finalEndWithX: Float = endWithX
                    val finalEndWithY: Float = endWithY

                    // Six slide runnables are spaced 67 ms apart (67 to 402 ms), followed by the
                    // hiding one at 469 ms; if set 6 starts as soon as it arrives, it ends at
                    // about 469 + 1233 = 1702 ms.
                    fragment.myHandler.postDelayed(SlideRunnableM(this,endAnimationSet1,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 67)
                    fragment.myHandler.postDelayed(SlideRunnableN(this,endAnimationSet02,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 134)
                    fragment.myHandler.postDelayed(SlideRunnableO(this,endAnimationSet2,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 201)
                    fragment.myHandler.postDelayed(SlideRunnableP(this,endAnimationSet3,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 268)
                    fragment.myHandler.postDelayed(SlideRunnableQ(this,endAnimationSet4,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 335)
                    fragment.myHandler.postDelayed(SlideRunnableR(this,endAnimationSet5,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 402)
                    fragment.myHandler.postDelayed( SlideAndHideRunnable(this,endAnimationSet6,finalStartX,finalEndWithX,finalStartY,finalEndWithY ), 469)
                    // The panel runnable fires at 1098 ms, before the later slide copies, if
                    // started on arrival, would have finished.
                    fragment.myHandler.postDelayed(ShowPanelRunnable(this),1098)
                }

            },200)

        }
    }
}
