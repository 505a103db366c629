/*
 * When the watched animation ends, dismisses the dialog and then notifies the callback's listener
 * of the close; a null callback or listener skips the notification.
 */
package app.dialog

import android.view.animation.Animation

/**
 * 消失动画监听
 */
class DismissAnimationListener(
    private val dialog: RedOpenDialog, private val callback: RedOpenDialog.Callback?
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        dialog.dismiss()
        callback?.listener?.onClose()
    }
}
