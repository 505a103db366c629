/*
 * Handles a tap on the withdrawal-success dialog's close button by starting its exit sequence. It
 * moves stepTv1 down and hides the close button, stepTv3 and the money unit. It then queues the
 * follow-up runnables on the dialog's handler, so a dismiss cancels any still pending.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Checkable
import app.base.common.util.AppContext
import app.util.DensityUtil
import com.bytedance.applog.tracker.Tracker

class DebouncedClickListener(
    private val view: View,
    private val interval: Long,
    private val dialog: WithdrawalSuccessDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val currentTime = System.currentTimeMillis()
        // A tap counts only if more than interval ms have passed since the last accepted click on
        // this view, or if the view is Checkable. For example, with interval 800, a last click at
        // 1000 and now 1700, the gap is 700, so the tap is ignored.
        if ((currentTime - AppContext.getLastClickTime(view) > interval) || (view is Checkable)) {
            AppContext.setLastClickTime(view, currentTime)
            dialog.binding.stepTv1.visibility = View.VISIBLE
            dialog.binding.close.visibility = View.INVISIBLE
            dialog.binding.stepTv3.visibility = View.INVISIBLE
            dialog.binding.moneyUnit.visibility = View.INVISIBLE
            // The animator is stored on the dialog so its dismiss can cancel it mid-run.
            dialog.translationAnimator = ObjectAnimator.ofFloat(
                dialog.binding.stepTv1,
                "translationY",
                0f,
                DensityUtil.dp2px(98f).toFloat()
            )
            dialog.translationAnimator?.also {
                it.duration = 380L
                it.interpolator = DecelerateInterpolator()
            }
            dialog.translationAnimator?.start()
            // The delays count from the tap: the ad work at 100 ms, the fade at 1400 ms and the
            // visibility check at 4000 ms.
            dialog.handler.postDelayed(NativeAdLoadRunnable(dialog), 100L)
            dialog.handler.postDelayed(FadeOutRunnable(dialog), 1400L)
            dialog.handler.postDelayed(HideIfGoneRunnable(dialog), 4000L)
        }
    }
}
