/*
 * Builds and runs a full-screen withdrawal dialog that cannot be cancelled by the user.
 * Builder.build makes the dialog, fills in the amount and wires the close, animation and fly-click
 * listeners. It then either plays the two Lottie views at once, or plays an audio clip in the
 * background and posts a reveal 200 ms later. When ads are enabled, it starts a native feed ad
 * load sized to the screen width, and it shows the dialog only if the activity is still alive.
 * dismiss undoes all of this: ad, EventBus registration, pending posts, animators and media
 * player.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.bytedance.applog.tracker.Tracker
import android.view.Window
import android.view.WindowManager
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.source.AdSourceConfig
import app.base.common.util.AppContext
import app.config.AppConfig
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogDelayedWithdrawalBinding
import org.greenrobot.eventbus.EventBus
import bolts.Task

/**
 * 提现页弹框
 */
class DelayedWithdrawalDialog internal constructor(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogDelayedWithdrawalBinding
    var enterAnimator: AnimatorSet? = null
    var pulseAnimator: ObjectAnimator? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set under the dialog's lock in dismiss, together with releasing mediaPlayer.
     */
    var dismissed = false
    var exitAnimator: AnimatorSet? = null
    var flashAnimator: AnimatorSet? = null
    var activity: Activity? = null
    var adLoader: AdFeedManager? = null
    var isAdLoaded = false

    /**
     * 广告
     */
    var nativeAd: GMNativeAd? = null
    var adWidth: Int = 0
    var adHeight: Int = 0
    var adSlotId: String? = null
    var adScene: String? = null
    var adCallback: AdShowInfo? = null


    /**
     * Empty open defaults let a listener override only the events it needs.
     */
    abstract class WithdrawalEventListener {
        open fun onClose() {}

        open fun onFind() {}
    }

    class WithdrawalOptions {
        var amount: Double? = null
        var autoPlay: Boolean = false
        var listener: WithdrawalEventListener? = null
        var activity: Activity? = null
    }

    /**
     * Created on the constructing thread's looper; it runs the delayed reveal, and dismiss clears
     * it.
     */
    val handler: Handler = Handler()
    override fun dismiss() {
        adLoader?.destroy()
        nativeAd = null
        // Unregisters only when registered, so dismiss also works for a dialog that never
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Dropping pending posts keeps the 200 ms reveal from running on a dismissed dialog.
        handler.removeCallbacksAndMessages(null)
        enterAnimator?.cancel()
        pulseAnimator?.cancel()
        exitAnimator?.cancel()
        flashAnimator?.cancel()
        // The flag and the player release happen under the dialog's lock, so other code that locks
        // the same dialog sees both or neither.
        synchronized(this) {
            dismissed = true
            mediaPlayer?.release()
        }
        super.dismiss()

    }

    companion object {
        @JvmField
        val DEFAULT_PROGRESS = 0
    }

    /** The close button: closes the dialog, then tells the listener. */
    class DialogClickListener(private val dialog: DelayedWithdrawalDialog, private val params: WithdrawalOptions) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            dialog.dismiss()
            params.listener?.onClose()
        }
    }

    /**
     * Create Builder
     */
    class Builder(activity: Activity?) {
        /**
         * The Builder sets only activity and listener; amount and autoPlay keep their defaults
         * unless params is changed directly.
         */
        var params: WithdrawalOptions = WithdrawalOptions()
        init {
            params.activity = activity
        }

        /**
         * Set event listener
         */
        fun setListener(
            listener: WithdrawalEventListener,
        ): Builder {
            params.listener = listener
            return this
        }

        fun build(): DelayedWithdrawalDialog {
            // Needs a non-null activity, because it becomes the dialog's Context.
            val instance = DelayedWithdrawalDialog(
                params.activity!!
            )
            if (params != null) {
                val cashAmountValue = params.amount
                if (cashAmountValue != null) {
                    // Two decimals in the default locale; for example, 12.5 becomes "12.50" in an
                    // English locale.
                    val amountText: String = String.format("%.2f", cashAmountValue)
                    instance.binding.key.text = amountText
                }
            }
            instance.binding.delayLottie.addAnimatorListener(
                WithdrawalAnimationListener(
                    instance
                )
            )
            instance.binding.close.setOnClickListener(
                DialogClickListener(instance, params)
            )
            instance.binding.rView.setOnClickListener(
                FlyAnimClickListener(
                    (instance.binding.rView as View),
                    800,
                    instance,
                    params
                )
            )
            // autoPlay is false by default, so the audio and delayed-reveal branch is the usual
            // path.
            val autoPlay = if (params != null) params.autoPlay else false
            if (autoPlay) {
                instance.binding.delayLottie.setVisibility(View.VISIBLE)
                instance.binding.forwardStartTitle.setVisibility(View.VISIBLE)
                instance.binding.delayLottie.playAnimation()
                instance.binding.forwardStartTitle.playAnimation()
            } else {
                // Audio runs on a background thread through bolts, while the reveal waits 200 ms
                // on the main handler.
                Task.callInBackground(PlayAudioTask(
                    instance,
                    "with_dialog_title.m4a"
                ))
                instance.handler.postDelayed(
                    ShowDelayedRunnable(
                        instance
                    ),
                    200
                )
            }
            // The ad listener is built from this activity, so it must be set before the loader is
            // created.
            instance.activity = if (params != null) params.activity else null
            if (instance.activity != null) {
                if (AppConfig.isAdEnabled) {
                    instance.adWidth = UIUtils.getScreenWidthDp(AppContext.context).toInt()
                    // Banner ratio 2.4:1 in dp; a 360 dp wide screen gives a height of 150 dp.
                    instance.adHeight = (instance.adWidth / 2.4).toInt()
                    instance.adSlotId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                    instance.adScene = "native_withdrawal_dialog"
                    instance.adLoader = AdFeedManager(
                        instance.activity!!,
                        NativeAdLoadListener3(
                            instance,
                            instance.activity!!
                        )
                    )
                    instance.adLoader?.loadAd(
                        instance.adSlotId,
                        2,
                        1,
                        instance.adWidth,
                        instance.adHeight
                    )
                }
            }
            // On a finishing activity the dialog is not shown, but dismiss still runs to destroy
            // the ad loader and clear the handler.
            if (params.activity != null && !(params.activity as Activity).isFinishing) {
                instance.show()
            } else {
                instance.dismiss()
            }
            return instance
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither an outside touch nor the back key closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogDelayedWithdrawalBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val win = this.window
        if (win != null) {
            val lp = win.attributes
            win.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            win.attributes = lp
            win.setWindowAnimations(android.R.style.Animation_Dialog)
            // Touches anywhere in the window go to TouchListener, which is given this dialog.
            win.decorView.setOnTouchListener(TouchListener(this))
        }
    }
}
