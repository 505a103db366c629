/*
 * Nine-grid lottery dialog and its builder. NineRewardBuilder.create() sizes and wires a new
 * dialog, then branches on TimeUtils.getLuckState(). State 1 blinks the border lights and spins
 * the back light with the button disabled; any other state enables a pulsing button labelled with
 * the final-minus-current luck difference. The dialog is shown only for an unfinished Activity,
 * which sets a new session id for n_show and, in state 1, schedules NineDrawContinuation.
 * dismiss() reports n_dis with that id and stops the blink loop and animations.
 */
package app.dialog

import ad.reward.TimeUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AnimatorUtils
import app.report.EventReporter
import app.util.DensityUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogNineRewardBinding
import com.yd.make.mi.event.LuckDrewResultEvent
import java.util.UUID
import bolts.Task

/**
 * 九宫格抽奖弹窗
 */
class NineRewardDialog constructor(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    /**
     * Inflated and bound in init, so the builder can adjust views right after constructing the
     * dialog.
     */
    lateinit var binding: DialogNineRewardBinding
    var rotateAnimation: RotateAnimation? = null
    var scaleAnimator: AnimatorSet? = null
    /**
     * Message code of the blink loop; dismiss() and the idle branch remove pending messages by
     * this value.
     */
    val msgWhat = 1004
    /**
     * Bound to the constructing thread's looper, so the dialog must be created on a thread that
     * has one or the !! throws.
     */
    val animHandler: Handler = object :
        Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each blink message swaps which border light is visible and posts the next one 200 ms
            // later, so the loop runs until its messages are removed.
            if (msg.what == msgWhat && binding.nineBorderLight1 != null && binding.nineBorderLight2 != null) {
                if (binding.nineBorderLight1.visibility == View.VISIBLE) {
                    binding.nineBorderLight1.visibility = View.INVISIBLE
                    binding.nineBorderLight2.visibility = View.VISIBLE
                } else {
                    binding.nineBorderLight1.visibility = View.VISIBLE
                    binding.nineBorderLight2.visibility = View.INVISIBLE
                }
                sendEmptyMessageDelayed(msgWhat, 200)
            }
        }
    }

    init {
        // Window features have to be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Neither back press nor outside touches close the dialog.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_nine_reward, null)
        binding = DialogNineRewardBinding.bind(view)
        setContentView(binding.root)
        var window = window
        if (null != window) {
            // 全屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Full width and wrapped height, pinned to the top of a full-screen window.
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.TOP
            window.attributes = params
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the n_show event through the shared sessionId, which holds the id of the most
        // recent show.
        EventReporter.instance.reportEvent("n_dis", sessionId)
        animHandler.removeMessages(msgWhat)
        rotateAnimation?.cancel()
        scaleAnimator?.cancel()
        rotateAnimation = null
    }


    /**
     * Builder input; activity is the stored context under another name and is cast to Activity
     * where needed.
     */
    class RewardParams {
        var listener: NineRewardListener? = null
        var context: Context? = null
        val activity: Context?
            get() = context
    }

    class NineRewardBuilder {
        var params: RewardParams

        constructor(context: Context) {
            params = RewardParams()
            params.context = context
        }

        fun setListener(onEventListener: NineRewardListener): NineRewardBuilder {
            params.listener = onEventListener
            return this
        }

        fun create(): NineRewardDialog {
            var timeDiff: Int
            // The builder's constructor always sets a Context, so the !! holds unless
            // params.context is later set to null.
            val dialog = NineRewardDialog(params.activity!!)
            // Screens of at most 6 inches get a 79 dp top margin for the back light, and larger
            // ones get 144 dp.
            if (DensityUtil.getScreenInches(params.activity as? Activity) <= 6.0) {
                val lp = dialog.binding.nineBackLight.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DensityUtil.dp2px(79f)
                dialog.binding.nineBackLight.layoutParams = lp
            } else {
                val lp = dialog.binding.nineBackLight.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DensityUtil.dp2px(144f)
                dialog.binding.nineBackLight.layoutParams = lp
            }
            val listener = NineLuckListener(dialog, params)
            dialog.binding.nineClose.setOnClickListener(NineCloseClickListener(dialog, params))
            dialog.binding.nineClose.visibility = View.VISIBLE
            dialog.binding.nineRewardView.setOnLuckPanAnimEndListener(listener)
            val nineBtn = dialog.binding.nineBtn
            // Stays disabled unless the idle branch below enables it.
            nineBtn?.isEnabled = false
            var currentLuckState = TimeUtils.getCurrentLuckValue()
            var finalState = TimeUtils.getFinalLuckValue()
            var state = TimeUtils.getLuckState()
            // Only state 1 shows the in-progress label; every other value takes the idle branch.
            when (state) {
                1 -> {
                    dialog.animHandler.sendEmptyMessage(dialog.msgWhat)
                    dialog.binding.nineBackLight?.visibility = View.VISIBLE
                    // One turn about the view's centre every 6 s at constant speed, repeated until
                    // dismiss() cancels it.
                    dialog.rotateAnimation = RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    dialog.rotateAnimation?.setDuration(6000)
                    dialog.rotateAnimation?.setRepeatMode(Animation.RESTART)
                    dialog.rotateAnimation?.repeatCount = Animation.INFINITE
                    dialog.rotateAnimation?.setInterpolator(LinearInterpolator())
                    dialog.rotateAnimation?.let { dialog.binding.nineBackLight.startAnimation(it) }
                    nineBtn?.isEnabled = false
                    nineBtn?.text = "抽奖中…"
                    // On a freshly built dialog scaleAnimator is still null, so this has no effect
                    // here.
                    dialog.scaleAnimator?.cancel()
                }

                else -> {
                    // Clamped at zero: final 10 and current 7 show 3, while final 5 and current 8
                    // show 0.
                    timeDiff = finalState - currentLuckState
                    if (timeDiff <= 0) {
                        timeDiff = 0
                    }
                    dialog.rotateAnimation?.cancel()
                    dialog.animHandler.removeMessages(dialog.msgWhat)
                    dialog.binding.nineBackLight?.visibility = View.INVISIBLE
                    nineBtn?.isEnabled = true
                    nineBtn?.text = dialog.context?.getString(
                        R.string.nine_btn_question_string, timeDiff.toString()
                    )

                    // 按钮动画
                    if (null != nineBtn) {
                        nineBtn.clearAnimation()
                        dialog.scaleAnimator?.cancel()
                        dialog.scaleAnimator = AnimatorSet()
                        // Each axis pulses from 1.0 to 1.08 and back; the set's 1200 ms duration
                        // is applied to both animators.
                        val animX = ObjectAnimator.ofFloat(nineBtn, "scaleX", 1.0f, 1.08f, 1.0f)
                        val animY = ObjectAnimator.ofFloat(nineBtn, "scaleY", 1.0f, 1.08f, 1.0f)
                        animX.cancel()
                        animY.cancel()
                        animX.setRepeatCount(ValueAnimator.INFINITE)
                        AnimatorUtils.repeatWith(animY, ValueAnimator.INFINITE, animX)
                        dialog.scaleAnimator?.playTogether(animX,animY)
                        dialog.scaleAnimator?.duration = 1200
                        dialog.scaleAnimator?.let { AnimatorUtils.setupAnimatorSet(it) }
                        dialog.scaleAnimator?.start()
                    }
                }
            }
            // Attached in both states, but while the button stays disabled in state 1 its clicks
            // are not delivered.
            dialog.binding.nineBtn?.setOnClickListener(NineDrawClickListener(dialog, params))
            // With a non-Activity context the dialog is built and returned without being shown.
            if (params.activity is Activity) {
                val activity = params.activity as Activity?
                activity?.let {
                    if (!it.isFinishing) {
                        dialog.show()
                        // A new id per show, kept in the companion so dismiss() reports with the
                        // same value.
                        sessionId = UUID.randomUUID().toString()
                        EventReporter.instance.reportEvent("n_show", sessionId)
                        if(TimeUtils.getLuckState() == 1){
                            // The luck state is read again after show; if it is still 1,
                            // NineDrawContinuation runs on the UI thread about 100 ms later.
                            Task.delay(100).continueWith(NineDrawContinuation(dialog), Task.UI_THREAD_EXECUTOR, null)
                        }
                    }
                }
            }
            return dialog
        }
    }

    /**
     * All hooks default to no-ops, so a subclass overrides only the ones it needs.
     */
    abstract class NineRewardListener {
        open fun onNineAnimFinish(pos : Int) {}
        open fun onNineRewardFinish(it : LuckDrewResultEvent) {}
        open fun onStart() {}
        open fun onClose() {}
    }

    companion object{
        /**
         * Shared by every instance; each show overwrites it.
         */
        var sessionId = ""
    }

}
