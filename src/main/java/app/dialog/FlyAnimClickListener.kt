/*
 * Debounces a click in DelayedWithdrawalDialog, then flies the dialog's viewBg toward flyTarget.
 * It shows the target and plays translation, scale and alpha animators together for 400 ms in an
 * AnimatorSet stored as the dialog's flashAnimator. FlyAnimEndListener, given the same params,
 * listens on the x translation.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.Checkable
import app.ext.getLastClickTime
import app.ext.setLastClickTime
import app.util.DensityUtil
import com.bytedance.applog.tracker.Tracker

class FlyAnimClickListener constructor(
    private val view: View,
    private val clickTime: Long,
    private val dialog: DelayedWithdrawalDialog,
    val params: DelayedWithdrawalDialog.WithdrawalOptions
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // A click within clickTime ms of the last recorded one is dropped, but Checkable views are
        // never debounced.
        var curClickTime = System.currentTimeMillis()
        // 防重复
        if (curClickTime - view.getLastClickTime() <= clickTime && view !is Checkable) {
            return
        }
        // Stored only for clicks that pass, so the window counts from the last accepted click.
        view.setLastClickTime(curClickTime)
        val viewBg = dialog.binding.viewBg
        dialog.binding.flyTarget.visibility = View.VISIBLE
        val endX = dialog.binding.flyTarget.getX()
        val endY = dialog.binding.flyTarget.getY()
        // The end offset is the flyStart-to-flyTarget distance plus a fixed dp shift; e.g. target
        // x 500, start x 100 and a 60 dp shift of 180 px give 580 px.
        val transXAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            viewBg,
            "translationX",
            0.0f,
            endX - dialog.binding.flyStart.getX() + DensityUtil.dp2px(60.0f)
        )
        val transYAnim: ObjectAnimator= ObjectAnimator.ofFloat(
            viewBg,
            "translationY",
            0.0f,
            endY - dialog.binding.flyStart.getY() + DensityUtil.dp2px(50.0f)
        )
        val scaleXAnim: ObjectAnimator = ObjectAnimator.ofFloat(viewBg, "scaleX", 0.3f, 0.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(viewBg, "scaleY", 0.3f, 0.0f)
        val alphaAnim = ObjectAnimator.ofFloat(viewBg, "alpha", 1.0f, 0.0f)
        transXAnim.duration = 400
        transYAnim.duration = 400
        scaleXAnim.duration = 400
        scaleYAnim.duration = 400
        alphaAnim.duration = 400
        // 组合动画
        dialog.flashAnimator = AnimatorSet()
        dialog.flashAnimator?.playTogether(transXAnim, transYAnim, scaleXAnim, scaleYAnim, alphaAnim)
        dialog.flashAnimator?.start()

        // 监听动画结束事件
        transXAnim.addListener(
            FlyAnimEndListener(dialog, params)
        )
    }
}
