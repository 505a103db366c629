/*
 * Turns a reward answer into a reward dialog. When rewardCash is positive, a positive cash total
 * is stored through TimeUtils, then type 1109 builds an OutCountDialog and any other type builds
 * an InnerRemainCountDialog. Both branches fill in the amount text, give the left and right
 * buttons click handlers that receive the dialog and its params, and start a looping pulse on the
 * right button. The dialog is shown only while the activity is not finishing. The close listeners
 * of both dialogs refresh the cash label on the first pager page.
 */
package com.bytedance.volc.voddemo.home

import ad.reward.TimeUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import app.dialog.InnerRemainCountDialog
import app.dialog.OutCountDialog
import app.dialog.OutCountLeftClick
import app.dialog.OutCountRightClick
import app.dialog.RemainCountLeftClick
import app.dialog.RemainCountRightClick
import com.yd.make.mi.model.VAnswer
import net.api.callback.MergeSlot3Click
import app.util.AnimatorUtils

/**
 * type selects the dialog variant; activity owns the dialog and receives its close callback.
 */
class RewardAnswerCallback(private val type:Int, private val activity: MainActivity) :
    MergeSlot3Click {
    override fun onSuccess(vAnswer: VAnswer?) {
        // A null answer, or a rewardCash of zero or less, shows nothing and changes no state.
        vAnswer?.let {
            it.rewardCash.let { rewardCash ->
                if (rewardCash > 0) {
                    // Stores the new cash total only when it is positive, so a zero total does not
                    // overwrite the saved value.
                    if (it.cash > 0) {
                        TimeUtils.setCash(it.cash)
                    }

                    // Any type other than 1109 falls through to the in-app remaining-count dialog.
                    if (1109 == type) {
                        val params = OutCountDialog.OutCountParams()
                        params.context = activity
                        params.amount = rewardCash
                        params.listener = OutCountCloseListener(activity)
                        // The !! throws a NullPointerException if getActivity returns null.
                        val dialog = OutCountDialog(params.getActivity()!!)
                        val amount = params.amount
                        if (amount != null) {
                            // Two decimal places: an amount of 1.5 shows as 1.50. String.format
                            // uses the default locale, so the decimal separator can be a comma.
                            dialog.binding.amountText.text = String.format("%.2f", amount.toDouble())
                        }
                        dialog.binding.leftButton.setOnClickListener(OutCountLeftClick(dialog, params))
                        dialog.binding.rightButton.setOnClickListener(OutCountRightClick(dialog, params))
                        // 按钮循环缩放动画
                        val pulseView = dialog.binding.rightButton
                        if (pulseView != null) {
                            // Clears any old view animation and cancels the previous animator set
                            // before replacing it, so two pulses never run on the same button.
                            pulseView.clearAnimation()
                            dialog.animatorSet?.cancel()
                            dialog.animatorSet = AnimatorSet()
                            // Each cycle scales from 100% to 108% and back; with the 600 ms
                            // duration set below, one pulse takes 0.6 s.
                            val scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 1.0f, 1.08f, 1.0f)
                            val scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 1.0f, 1.08f, 1.0f)
                            scaleX?.cancel()
                            scaleY?.cancel()
                            // The pulse repeats until it is cancelled.
                            scaleX?.repeatCount = ValueAnimator.INFINITE
                            AnimatorUtils.setupRepeat(scaleY, ValueAnimator.INFINITE, scaleX)
                            dialog.animatorSet?.playTogether(scaleX, scaleY)
                            dialog.animatorSet?.duration = 600L
                            dialog.animatorSet?.let { set -> AnimatorUtils.setupAnimatorSet(set) }
                            dialog.animatorSet?.start()
                        }
                        // Showing a dialog on a finishing activity can fail with a bad window
                        // token. In that case the dialog is skipped and the endless pulse is
                        // cancelled, so it does not keep running with no dialog.
                        if (params.getActivity() is Activity) {
                            if (!(params.getActivity() as Activity).isFinishing) {
                                dialog.show()
                            } else {
                                dialog.animatorSet?.cancel()
                            }
                        }

                    } else {
                        // Built the same way as the branch above but with the remaining-count
                        // dialog types; the amount comes straight from rewardCash.
                        val holder = InnerRemainCountDialog.ConfigHolder()
                        holder.context = activity
                        holder.amount = it.rewardCash
                        holder.callback = InnerRemainCountCloseListener(activity)
                        val dialog = InnerRemainCountDialog(holder.activity!!)
                        val amount = holder.amount
                        if (amount != null) {
                            dialog.binding.amountText.text = String.format("%.2f", amount.toDouble())
                        }
                        dialog.binding.leftButton.setOnClickListener(RemainCountLeftClick(dialog, holder))
                        dialog.binding.rightButton.setOnClickListener(RemainCountRightClick(dialog, holder))
                        // 按钮循环缩放动画
                        val pulseView = dialog.binding.rightButton
                        if (pulseView != null) {
                            pulseView.clearAnimation()
                            dialog.animatorSet?.cancel()
                            dialog.animatorSet = AnimatorSet()
                            val scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 1.0f, 1.08f, 1.0f)
                            val scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 1.0f, 1.08f, 1.0f)
                            scaleX?.cancel()
                            scaleY?.cancel()
                            scaleX?.repeatCount = ValueAnimator.INFINITE
                            AnimatorUtils.setupRepeat(scaleY, ValueAnimator.INFINITE, scaleX)
                            dialog.animatorSet?.playTogether(scaleX, scaleY)
                            dialog.animatorSet?.duration = 600L
                            dialog.animatorSet?.let { set -> AnimatorUtils.setupAnimatorSet(set) }
                            dialog.animatorSet?.start()
                        }
                        if (holder.activity is Activity) {
                            if (!(holder.activity as Activity).isFinishing) {
                                dialog.show()
                            } else {
                                dialog.animatorSet?.cancel()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Failure is ignored: no dialog appears and the cash is not updated.
     */
    override fun onFail() {
    }
}
