/*
 * Shows a full-screen, non-cancelable withdrawal offer. The Builder fills a DialogConfig and wires
 * the close and submit buttons. It then either plays the Lottie intro or, without animation, plays
 * a bundled sound on a background thread and starts the title animation 200 ms later. With native
 * ads enabled it also starts a feed ad load sized to the screen. The background task and dismiss
 * share the dismissed flag and mediaPlayer under the dialog's lock. Before closing, dismiss also
 * cancels pending posts and animators.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.ad.source.AdSourceConfig
import app.config.AppConfig
import app.base.common.util.AppContext
import app.net.api.client.AdEventReporter
import app.ad.feed.AdFeedManager
import app.ad.AdShowInfo
import bolts.Task
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogWithdrawalBinding

class WithdrawalDialog(context: Context) : Dialog(
    context, R.style.theme_dialog_dark
) {
    /**
     * Assigned in init, so it is always set once the constructor returns.
     */
    lateinit var binding: DialogWithdrawalBinding
    var config: DialogConfig? = null
    /**
     * Bound to the looper of the thread that constructs the dialog; dismiss drops every pending
     * post, including the delayed title animation.
     */
    val handler = Handler()
    var showAnimator: AnimatorSet? = null
    var pulseAnimator: ObjectAnimator? = null
    /**
     * The background audio task stores it under the dialog's lock; dismiss releases and clears it
     * under the same lock.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set once by dismiss and never reset; a player prepared after that point is released instead
     * of started.
     */
    private var dismissed = false
    var hideAnimator: AnimatorSet? = null

    var nativeAdLoader: AdFeedManager? = null
    var adLoaded = false
    var adPosId: String? = null

    var nativeAd: GMNativeAd? = null
    var adTag: String? = null
    var screenWidthDp: Int = 0
    var adHeight: Int = 0
    var adShowInfo: AdShowInfo? = null

    /** The ad fields under the names the ad listeners read. */
    var callback: AdShowInfo?
        get() = adShowInfo
        set(value) { adShowInfo = value }
    val adLoader: AdFeedManager?
        get() = nativeAdLoader

    var activity: Activity? = null

    init {
        // Must run before setContentView, as window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal, null)
        val binding = DialogWithdrawalBinding.bind(view)
        this.binding = binding
        setContentView(binding.root)
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params

            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun dismiss() {
        // Pending posts are dropped first so the delayed title animation cannot start on a
        // dismissed dialog.
        handler.removeCallbacksAndMessages(null)
        showAnimator?.cancel()
        pulseAnimator?.cancel()
        hideAnimator?.cancel()
        // Same lock as the audio task: either that task later sees dismissed and releases its own
        // player, or it already stored the player and it is released here.
        synchronized(this) {
            dismissed = true
            mediaPlayer?.release()
            mediaPlayer = null
        }
        val cfg = config
        // The dismiss event is reported only for red-packet dialogs and only with a non-blank
        // session id.
        if (cfg!=null&&cfg.showRedPacket) {
            NineRewardDialog.sessionId?.takeIf { it.isNotBlank() }?.let {
                AdEventReporter.getInstance().report("n_red_dis", it)
            }
        }
        super.dismiss()
    }

    class Builder(context: Activity) {
        var config: DialogConfig = DialogConfig().apply {
            activity = context
        }

        fun setEventListener(onEventListener: EventListener): Builder {
            config.listener = onEventListener
            return this
        }

        fun build(): WithdrawalDialog {
            // config's activity is set in the constructor, so the !! cannot fail unless a caller
            // clears it.
            val dialog = WithdrawalDialog(config.activity!!)
            dialog.config = config

            dialog.binding.delayLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dialog.binding.topTitle.visibility = View.GONE
                    dialog.binding.delayLottie.visibility = View.GONE
                }
            })

            // Types 1 and 4 show a badge text; any other type, including DEFAULT_STATE, leaves the
            // number view as the layout set it.
            when (config.type) {
                1 -> {
                    dialog.binding.number.visibility = View.VISIBLE
                    dialog.binding.number.text = "新人专享"
                }

                4 -> run {
                    dialog.binding.number.visibility = View.VISIBLE
                    dialog.binding.number.text = "今日专享"
                }
            }
            config.amount?.let {
                // Two decimals in the default locale, for example 3.5 becomes 3.50; a null amount
                // leaves the layout's text.
                dialog.binding.key.text = String.format("%.2f", it)
            }
            dialog.binding.rView1.setBackgroundResource(
                if (config.small) R.mipmap.dialog_withdrawal_all_time_limit_submit_small
                else R.mipmap.dialog_withdrawal_all_time_limit_submit
            )
            // Both buttons dismiss before the callback, so the listener runs with the dialog
            // already torn down.
            dialog.binding.close.setOnClickListener {
                dialog.dismiss()
                config.listener?.onClose()
            }
            dialog.binding.rView1.setOnClickListener {
                dialog.dismiss()
                config.listener?.onWithdrawalLoad()
            }
            if (config.animated) {
                dialog.binding.delayLottie.visibility = View.VISIBLE
                dialog.binding.forwardStartTitle.visibility = View.VISIBLE
                dialog.binding.delayLottie.playAnimation()
                dialog.binding.forwardStartTitle.playAnimation()
            } else {
                // Without animation, the title sound is prepared off the main thread, since
                // prepare blocks until the clip is ready.
                Task.callInBackground {
                    dialog.mediaPlayer?.release()
                    try {
                        val assetFileDescriptor: AssetFileDescriptor =
                            AppContext.context.assets.openFd("with_dialog_title.m4a")
                        val player = MediaPlayer().apply {
                            // The asset lives inside the package, so the player is given the
                            // descriptor with its start offset and length, not the whole file.
                            setDataSource(
                                assetFileDescriptor.fileDescriptor,
                                assetFileDescriptor.startOffset,
                                assetFileDescriptor.length
                            )
                            assetFileDescriptor.close()
                            prepare()
                            // Returning true marks the error handled, so the completion listener
                            // is not called afterwards.
                            setOnErrorListener { _, _, _ ->
                                dialog.mediaPlayer?.release()
                                dialog.mediaPlayer = null
                                true
                            }
                            // The player frees itself after one play-through and clears the
                            // dialog's reference.
                            setOnCompletionListener {
                                it.release()
                                dialog.mediaPlayer = null
                            }
                        }
                        // Checked under the lock that dismiss takes, so a dialog closed during
                        // prepare never starts playing.
                        synchronized(dialog) {
                            if (dialog.dismissed) {
                                player.release()
                            } else {
                                dialog.mediaPlayer = player
                                player.start()
                            }
                        }
                    } catch (exception: Exception) {
                        synchronized(dialog) {
                            dialog.mediaPlayer?.release()
                            dialog.mediaPlayer = null
                        }
                    }
                }
                // The title animation starts 200 ms after build unless dismiss removed the post
                // first.
                dialog.handler.postDelayed(
                    {
                        dialog.binding.topTitle.playAnimation()
                        dialog.binding.topTitle.visibility = View.VISIBLE
                    },
                    200,
                )
            }
            val activity = config.activity
            dialog.activity = activity

            config.activity?.let { activity ->
                if (AppConfig.nativeAdEnabled) {
                    dialog.screenWidthDp = UIUtils.getScreenWidthDp(AppContext.context).toInt()
                    // Width-to-height ratio 2.4: a 360 dp wide screen gives a 150 dp ad.
                    dialog.adHeight = (dialog.screenWidthDp / 2.4).toInt()
                    dialog.adPosId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                    dialog.adTag = "native_withdrawal_dialog"
                    dialog.nativeAdLoader = AdFeedManager(
                        activity,
                        NativeAdLoadListener(dialog, activity)
                    )
                    dialog.nativeAdLoader?.loadAd(
                        dialog.adPosId,
                        2,
                        1,
                        dialog.screenWidthDp,
                        dialog.adHeight
                    )
                }
            }
            // The dialog is returned even when the activity is finishing, but it is then never
            // shown and no show event is sent.
            if (!config.activity!!.isFinishing) {
                dialog.show()
                config.apply {
                    if(this.showRedPacket)
                        NineRewardDialog.sessionId?.takeIf { it.isNotBlank() }?.let {
                            AdEventReporter.getInstance().report("n_red_show", it)
                        }
                }
            }
            return dialog
        }
    }

    /**
     * Both callbacks default to doing nothing, so a listener overrides only the events it needs.
     */
    abstract class EventListener {
        open fun onWithdrawalLoad() {

        }

        open fun onClose() {

        }
    }

    class DialogConfig {
        var small = false
        var showRedPacket = false
        /** Set when the result also carried reward withdrawals (kept in MainActivity.forwardDelayList). */
        var hasRewardUserWithdraw = false
        var activity: Activity? = null
        var listener: EventListener? = null
        var type: Int = DEFAULT_STATE
        var amount: Double? = null

        /** The withdrawal's isExplain: picks the badge, as type does. */
        var explainType: Int
            get() = type
            set(value) { type = value }
        /**
         * True plays the Lottie intro; false plays the title sound and the delayed title animation
         * instead.
         */
        var animated = false
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
