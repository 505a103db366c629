package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * When the amount has flown to the withdrawal button: closes the dialog, then tells the
 * listener to open the withdrawal page.
 */
class FlyAnimEndListener(
    private val dialog: DelayedWithdrawalDialog,
    private val params: DelayedWithdrawalDialog.WithdrawalOptions
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
        params.listener?.onFind()
    }
}
