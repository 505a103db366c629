/*
 * Chains a dialog animation to the next step: when the watched animation ends, it hands every
 * animation it holds, the dialog and the callback to an ExitRunnable that runs 300 ms later.
 */
package app.dialog

import android.os.Handler
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet

/**
 * 动画链监听
 */
class AnimationChainListener(
    private val slideSet: AnimationSet,
    private val slideAnim: Animation,
    private val fadeAnim: AlphaAnimation,
    private val fadeSet: AnimationSet,
    private val exitAnim: Animation,
    private val dialog: RedOpenDialog,
    private val callback: RedOpenDialog.Callback?
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Handler() binds to the looper of the calling thread, which for view animations is the
        // main thread, so the runnable runs there.
        Handler().postDelayed(
            ExitRunnable(
                slideSet,
                slideAnim,
                fadeAnim,
                fadeSet,
                exitAnim,
                dialog,
                callback
            ), 300
        )
    }
}
