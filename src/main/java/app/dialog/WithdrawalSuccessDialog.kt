/*
 * Shows the full-screen withdrawal-success dialog. Builder.buildAndShow creates it, plays a sound,
 * scales in stepTv3, wires both close buttons, queues timed runnables, can start a native
 * compose-card ad load, and shows it while the activity lives. The listeners and runnables get the
 * dialog itself and use its public binding, animators and ad fields. While open it listens on
 * EventBus so host lifecycle events pause or resume its native ads. dismiss tears everything down
 * in one place.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ad.source.AdSourceConfig
import app.util.AnimatorUtils
import app.base.common.util.AppContext
import app.config.AppConfig
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.net.api.client.AdEventReporter
import bolts.Task
import app.ui.StatusBarUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogWithdrawaSucesslBinding
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawalSuccessDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark_no_anim) {
    lateinit var binding: DialogWithdrawaSucesslBinding
    /**
     * This single handler carries every delayed step, so one removeCallbacksAndMessages in dismiss
     * cancels them all.
     */
    val handler = Handler()
    var config: DialogConfig? = null
    var mediaPlayer: MediaPlayer? = null
    var adLoader: AdFeedManager? = null
    var isShown = false
    var nativeAd: GMNativeAd? = null
    var cardWidth = 0
    var cardHeight = 0
    var composeCardCodeId: String? = null
    var cardStyle: String? = null
    var composeCardShowInfo: AdShowInfo? = null
    var rewardAdLoader: AdFeedManager? = null
    var isDismissed = false
    var secondNativeAd: GMNativeAd? = null
    var secondAdUnitId: String? = null
    var secondCardStyle: String? = null
    var secondAdListener: AdShowInfo? = null
    var activity: Activity? = null
    var animatorSet: AnimatorSet? = null
    var translationAnimator: ObjectAnimator? = null
    var scaleAnimator: ObjectAnimator? = null

    companion object {
        const val count = 0
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogWithdrawaSucesslBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.also {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.TOP
            }
            StatusBarUtils.setTransparent(it, 1073741824)
        }
        // Registering here pairs with the isRegistered check in dismiss, which keeps a second
        // dismiss from unregistering twice.
        EventBus.getDefault().register(this)
    }

    fun scheduleAutoClose() {
        // The runnable fires 1400 ms later unless dismiss clears the handler first.
        handler.postDelayed(AutoCloseRunnable(this), 1400L)
    }

    /** The merge card's ad failed to load or render: the dialog closes itself. */
    fun handleAdError() {
        scheduleAutoClose()
    }

    fun submitAndDismiss() {
        // The listener is told even when the dialog is no longer showing; only the dismiss is
        // skipped then.
        config?.listener?.onWithdrawalSubmit()
        if (isShowing) dismiss()
    }

    override fun dismiss() {
        // Resources are freed before the activity check below, so they are released even when the
        // window itself is left in place.
        mediaPlayer?.release()
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        translationAnimator?.cancel()
        adLoader?.destroy()
        rewardAdLoader?.destroy()
        nativeAd = null
        secondNativeAd = null

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Only dismiss while the host activity is still alive
        activity?.let {
            if (!it.isDestroyed && !it.isFinishing) {
                super.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        // Lifecycle type 1 pauses both native ads and type 2 resumes them; any other value is
        // ignored. ThreadMode.MAIN delivers the event on the main thread.
        when (event.lifeType) {
            1 -> {
                nativeAd?.onPause()
                secondNativeAd?.onPause()
            }
            2 -> {
                nativeAd?.resume()
                secondNativeAd?.resume()
            }
        }
    }

    abstract class WithdrawalListener {
        open fun onWithdrawalSubmit() {}
    }

    class DialogConfig {
        var activity: Activity? = null
        var title: String? = null
        var listener: WithdrawalListener? = null
    }

    class Builder(activity: Activity) {
        val config: DialogConfig = DialogConfig().also {
            it.activity = activity
        }

        fun buildAndShow(): WithdrawalSuccessDialog {
            // The config's activity must be non-null, because the dialog context is built from it
            // with !!.
            val dialog = WithdrawalSuccessDialog(this.config.activity!!)
            val config = this.config
            // The sound is started on a bolts background thread so building the dialog does not
            // wait on media setup.
            Task.callInBackground(PlaySoundTask(dialog, "withdraw_success.m4a"))
            dialog.config = config
            dialog.binding.moneyNumber.text = config.title

            // stepTv3 grows from nothing to full size on both axes, with scaleX and scaleY in one
            // set so they run together.
            val scaleX = ObjectAnimator.ofFloat(dialog.binding.stepTv3, "scaleX", 0f, 1f)
            val scaleY = AnimatorUtils.createPairedAnimator(
                dialog.binding.stepTv3, "scaleY", floatArrayOf(0f, 1f), scaleX, 40L, 40L
            )

            val animatorSet = AnimatorSet()
            dialog.animatorSet = animatorSet
            AnimatorUtils.setupAnimatorSet(animatorSet)
            dialog.animatorSet?.playTogether(scaleX, scaleY)
            dialog.animatorSet?.start()

            // Close starts hidden, and both buttons ignore repeat taps within 800 ms.
            dialog.binding.close.visibility = View.INVISIBLE
            dialog.binding.close.setOnClickListener(DebouncedClickListener(dialog.binding.close, 800L, dialog))

            dialog.binding.closeAgein.setOnClickListener(ThrottledClickListener(dialog.binding.closeAgein, 800L, dialog))

            // The timeline counts from build time: ShowContent at 360 ms, FadeIn at 2500 ms and
            // Timeout at 5000 ms.
            dialog.handler.postDelayed(FadeInRunnable(dialog), 2500L)
            dialog.handler.postDelayed(TimeoutRunnable(dialog), 5000L)
            dialog.handler.postDelayed(ShowContentRunnable(dialog), 360L)

            val activity = config.activity
            dialog.activity = activity
            // The compose-card ad is loaded only with a live activity and the config flag on,
            // sized from the 292 and 325 px dimensions.
            if (activity != null && AppConfig.nativeComposeEnabled) {
                val context = AppContext.context
                dialog.cardWidth = AnimatorUtils.dimenToPx(context, R.dimen.qb_px_292, context)
                dialog.cardHeight = AnimatorUtils.dimenToPx(context, R.dimen.qb_px_325, context)
                dialog.composeCardCodeId = AdSourceConfig.getNativeComposeCardCodeId()
                dialog.cardStyle = "native_compose_card"
                val listener = NativeAdLoadListener2(dialog, activity)
                dialog.adLoader = AdFeedManager(activity, listener).also {
                    it.loadFeedAd(dialog.composeCardCodeId, 1, 1, dialog.cardWidth, dialog.cardHeight)
                }
            }

            // The dialog is shown only if the activity is not finishing, yet it is returned either
            // way, so callers may get one that never appeared.
            if (config.activity != null && !config.activity!!.isFinishing) {
                // The event is reported only when sessionId is non-null and not blank, since a
                // null makes the comparison false.
                if (NineRewardDialog.sessionId?.isBlank() == false) {
                    AdEventReporter.EventReporter.getInstance()
                        .report("g_m_s_s", NineRewardDialog.sessionId)
                }
                dialog.show()
            }
            return dialog
        }
    }
}
