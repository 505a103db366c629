/*
 * Runs once a question has been answered. It reports an event, hides the question, cover, tip,
 * pause and volume views, and then shrinks the three panel views to nothing together over 200 ms.
 * When the first panel's scaleX animator ends, it reports a second event and clears leftover view
 * animations on the panel, red and fly views. It then hides the pause view, refreshes the top cash
 * text and queues message 3007 on the fragment's handler. Every view it touches is reached through
 * parent.outer.fragment, so it must run on the UI thread.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import app.net.api.client.AdEventReporter

class ShowPanelRunnable (private val parent: AskTask) : Runnable {
    override fun run() {
        AdEventReporter.getInstance().reportEvent("ad0a0e0a0e0two")                   // 回答完后触发这个事件

        parent.outer.fragment.showAskRedView(View.GONE)           // 题目消失
        parent.outer.fragment.showAskConRedView(View.GONE)        // 控制控件题目消失
        parent.outer.fragment.binding.coverView.visibility = View.GONE
        parent.outer.fragment.binding.tipView.visibility = View.GONE
        // INVISIBLE keeps the pause view's layout space for now. The end callback below switches
        // it to GONE.
        parent.outer.fragment.binding.pauseView.visibility = View.INVISIBLE           // 暂停控件消失
        parent.outer.fragment.binding.volumeView.visibility = View.GONE       // 音量控件消失
        // Each panel gets its own X and Y animator running from 1 to 0, so it collapses evenly
        // toward its pivot. Only scaleXHide1 gets a listener, and that one listener signals the
        // end of the whole set.
        val scaleXHide1 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView1,
            "scaleX", 1f, 0f
        )
        val scaleYHide1 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView1,
            "scaleY", 1f, 0f
        )
        val scaleXHide2 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView2,
            "scaleX", 1f, 0f
        )
        val scaleYHide2 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView2,
            "scaleY", 1f, 0f
        )
        val scaleXHide3 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView3,
            "scaleX", 1f, 0f
        )
        val scaleYHide3 = ObjectAnimator.ofFloat(
            parent.outer.fragment.binding.panelView3,
            "scaleY", 1f, 0f
        )

        val hideAnim = AnimatorSet()
        hideAnim.playTogether(
            scaleXHide1, scaleYHide1,
            scaleXHide2, scaleYHide2,
            scaleXHide3, scaleYHide3
        )
        // A duration set on an AnimatorSet overrides each child's duration, so all six animators
        // run for 200 ms and finish together.
        hideAnim.setDuration(200)
        hideAnim.start()

        // This one-element array is a mutable flag that the anonymous listener can flip. It makes
        // the end block run at most once for each call to run().
        val isStart = booleanArrayOf(true)
        scaleXHide1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isStart[0]) {
                    AdEventReporter.getInstance().reportEvent("ad0a0e0a0e0three")
                    isStart[0] = false
                    // clearAnimation removes any view Animation still attached, such as the red
                    // and fly view animations, so none of them replays after the panels close.
                    parent.outer.fragment.binding.panelView1.clearAnimation()
                    parent.outer.fragment.binding.panelView2.clearAnimation()
                    parent.outer.fragment.binding.panelView3.clearAnimation()
                    parent.outer.fragment.binding.coverView.clearAnimation()
                    parent.outer.fragment.binding.volumeView.clearAnimation()
                    parent.outer.fragment.binding.tipView.clearAnimation()
                    parent.outer.fragment.binding.panelView2.clearAnimation()
                    parent.outer.fragment.binding.pauseView.clearAnimation()
                    // 删掉所有动画
                    parent.outer.fragment.binding.redView1.clearAnimation()
                    parent.outer.fragment.binding.redView2.clearAnimation()
                    parent.outer.fragment.binding.redView3.clearAnimation()
                    parent.outer.fragment.binding.redView4.clearAnimation()
                    parent.outer.fragment.binding.flyView1.clearAnimation()
                    parent.outer.fragment.binding.flyView2.clearAnimation()
                    parent.outer.fragment.binding.flyView3.clearAnimation()
                    parent.outer.fragment.binding.flyView4.clearAnimation()
                    parent.outer.fragment.binding.flyView5.clearAnimation()
                    parent.outer.fragment.binding.flyView6.clearAnimation()

                    parent.outer.fragment.binding.pauseView.visibility = View.GONE
                    parent.outer.fragment.binding.pauseView.visibility = View.GONE
                    parent.outer.fragment.setTopCurCashTv()
                    // removeMessages runs first to drop any pending 3007, so the handler is left
                    // with exactly one fresh message.
                    parent.outer.fragment.myHandler.removeMessages(3007)
                    parent.outer.fragment.myHandler.sendEmptyMessage(3007)
                }
            }
        })
    }
}
