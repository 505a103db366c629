/*
 * Shows a full-width, top-anchored reward dialog that cannot be cancelled, with a pulsing button,
 * a rotating light and two lights that swap every 200 ms. The swapping comes from a Handler that
 * reposts its own message. Builder creates the dialog, sizes the light margin by screen size,
 * starts the light loop, wires the close button, starts both animations, shows the dialog if the
 * Activity is not finishing and schedules DismissTask 100 ms later on the UI thread. dismiss tears
 * these down, and removing all handler messages is what ends the light loop. CircleAnimListener
 * clears animating and calls animFinishCallback when its animation ends.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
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
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DensityUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogCircleRewardBinding
import com.yd.make.mi.event.LuckDrewResultEvent
import bolts.Task

class CircleRewardDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Declared before the init block so it is already inflated when init calls setContentView.
     */
    var binding: DialogCircleRewardBinding = DialogCircleRewardBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With both flags off, neither a back press nor an outside tap closes it; only code paths
        // such as the close button listener do.
        setCancelable(false)
        setContentView(binding.root)
        // If the dialog has no window, the fullscreen flag, sizing and animation are all skipped.
        window?.run {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.TOP
            attributes = params
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    //播放音乐Play music
    var mediaPlayer: MediaPlayer? = null

    //动画Animation
    var rotateAnimation: RotateAnimation? = null
    var scaleAnimation: ScaleAnimation? = null
    var fadeAnimation: Animation? = null
    /**
     * CircleAnimListener calls this with status 2 once its animation ends.
     */
    var animFinishCallback: AnimFinishCallback? = null
    var requestCallback: CircleRequestCallback? = null

    //动画开关 animatorSwitch
    var animating = false

    /** The wheel slot (0-7) that the draw result stops on; hasResult keeps a second result from stopping it again. */
    var targetPos = 0
    var hasResult = false
    var spinAnimation: Animation? = null

    val goneVisibility = View.GONE
    var invisibleVisibility = View.INVISIBLE
    /**
     * Message code that both starts the light loop and is the only code the handler reacts to.
     */
    val messageWhat = 1004

    //两个灯光每200毫秒交替显示
    //Alternates the two lights every 200 ms
    val animHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the looper of the thread that builds the dialog; myLooper()!! throws when that
     * thread has no looper, so construction belongs on the main thread.
     */
    object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat && binding.circleLight1 != null && binding.circleLight2 != null) {
                // Any state other than light1 visible ends with light1 shown and light2 hidden, so
                // the two lights settle into strict alternation.
                if (binding.circleLight1.visibility == View.VISIBLE) {
                    binding.circleLight1.visibility = View.INVISIBLE
                    binding.circleLight2.visibility = View.VISIBLE
                } else {
                    binding.circleLight1.visibility = View.VISIBLE
                    binding.circleLight2.visibility = View.INVISIBLE
                }
                // Reposts itself, so the loop runs every 200 ms until dismiss removes all pending
                // messages.
                sendEmptyMessageDelayed(messageWhat, 200)
            }
        }
    }

    /**
     * Stops sound, fade and the light loop before the window goes away, so no further toggle
     * message reaches the views afterwards.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        fadeAnimation?.let { it.cancel() }
        animHandler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * Both hooks default to no-ops, so subclasses override only what they need.
     */
    abstract class DialogCallback {
        open fun onClose() {}

        open fun onStart() {}
    }

    /**
     * Passed to CircleRewardClickListener so the close button can reach the host context and the
     * listener.
     */
    class DialogParams {
        var listener: DialogCallback? = null
        var activity: Context? = null
        var count: Int = 0
    }

    class Builder(context: Context) {

        var params: DialogParams = DialogParams().also {
            it.activity = context
        }

        //处理点击
        private fun initClickListener(dialog: CircleRewardDialog) {
            //点击
            dialog.binding.circleCloseBtn.setOnClickListener(CircleRewardClickListener(dialog, params))
        }

        //设置动画
        //SetAnimation
        private fun initAnimation(dialog: CircleRewardDialog) {
            dialog.binding.circleBtn.setImageResource(R.drawable.circle_reward_btn)
            dialog.binding.circleCloseBtn.visibility = View.VISIBLE
            dialog.binding.circleBtn.clearAnimation()
            // Scales 1.0 to 1.07 about the centre over 300 ms and reverses forever, so one full
            // pulse out and back takes 600 ms.
            dialog.scaleAnimation = ScaleAnimation(
                1.0f, 1.07f,
                1.0f, 1.07f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            dialog.scaleAnimation!!.duration = 300
            dialog.scaleAnimation?.interpolator = LinearInterpolator()
            dialog.scaleAnimation?.repeatCount = Animation.INFINITE
            dialog.scaleAnimation?.repeatMode = Animation.REVERSE
            dialog.scaleAnimation?.fillAfter = true
            dialog.binding.circleBtn.startAnimation(dialog.scaleAnimation)
            dialog.binding.circleLight.clearAnimation()
            // One full turn every 6000 ms with a linear interpolator and restart mode gives a
            // steady 60 degrees per second.
            dialog.rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            dialog.rotateAnimation!!.duration = 6000L
            dialog.rotateAnimation?.repeatMode = Animation.RESTART
            dialog.rotateAnimation?.repeatCount = Animation.INFINITE
            dialog.rotateAnimation?.interpolator = LinearInterpolator()
            dialog.rotateAnimation?.let { dialog.binding.circleLight.startAnimation(it) }


        }

        fun build(): CircleRewardDialog {
            // params.activity must be non-null here or the !! throws.
            val dialog = CircleRewardDialog(params.activity!!)

            //适配小屏幕手机
            if (DensityUtil.getScreenInches(params.activity as Activity) <= 6.0) {
                val layoutParams = dialog.binding.circleLight.layoutParams as ConstraintLayout.LayoutParams
                //小屏幕修改边距
                layoutParams.topMargin = DensityUtil.dp2px((60.0f))
                dialog.binding.circleLight.layoutParams = layoutParams
            } else {
                val layoutParams = dialog.binding.circleLight.layoutParams as ConstraintLayout.LayoutParams
                //正常手机
                layoutParams.topMargin = DensityUtil.dp2px((115.0f))
                dialog.binding.circleLight.layoutParams = layoutParams
            }


            //handler send message, start alternating the lights
            dialog.animHandler.sendEmptyMessage(dialog.messageWhat)

            initClickListener(dialog)
            initAnimation(dialog)
            // The dialog is shown only for a live Activity, but it is returned either way.
            if (params.activity is Activity) {
                val activity = params.activity as Activity
                if (!activity.isFinishing) {
                    dialog.show()
                    // DismissTask gets the dialog and this builder and runs 100 ms after show on
                    // the UI thread executor.
                    Task
                        .delay(100L)
                        .continueWith(DismissTask(dialog, this), Task.UI_THREAD_EXECUTOR, null)
                }
            }
            return dialog
        }
    }

    interface AnimFinishCallback {
        fun onCircleAnimFinish(status: Int)
    }

    interface CircleRequestCallback {
        fun circleRequestFinish(result: LuckDrewResultEvent)
    }
}
