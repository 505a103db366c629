package app.dialog

import android.view.animation.Animation
import bolts.Task

class CircleAnimListener(val dialog: CircleRewardDialog) :
    Animation.AnimationListener {
    /**
     * 动画停止播放时调用。
     *
     * @param animation 动画播放完成的动画对象。
     */
    override fun onAnimationEnd(animation: Animation) {
        // Cleared before the callback runs, so the callback sees the animation as finished.
        dialog.animating = false
        //回调最后
        if (null != dialog.animFinishCallback) {
            dialog.animFinishCallback!!.onCircleAnimFinish(2)
        }
    }

    /**
     * 动画重复时调用。
     *
     * @param animation 重复动画对象。
     */
    override fun onAnimationRepeat(animation: Animation) {
        // empty
    }

    /**
     * 动画开始播放时被调用。
     *
     * @param animation 开始动画播放的动画对象。
     */
    override fun onAnimationStart(animation: Animation) {
        // The sound starts through bolts Task when the animation starts.
        Task.call(PlaySoundTask(dialog, "circle_reward.m4a"))
    }
}
