package app.dialog

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet

/**
 * The red packet's last step: the opened packet flies off and fades out, then the dialog closes.
 */
class ExitRunnable(
    private val slideSet: AnimationSet,
    private val slideAnim: Animation,
    private val fadeAnim: AlphaAnimation,
    private val fadeSet: AnimationSet,
    private val exitAnim: Animation,
    private val dialog: RedOpenDialog,
    private val callback: RedOpenDialog.Callback?
) : Runnable {
    override fun run() {
        slideSet.setAnimationListener(null)
        slideAnim.cancel()
        fadeSet.addAnimation(exitAnim)
        fadeSet.addAnimation(fadeAnim)
        fadeSet.setAnimationListener(DismissAnimationListener(dialog, callback))
        dialog.binding.redPacket.startAnimation(fadeSet)
    }
}
