/*
 * Builder.build turns a Params into a ready dialog. It formats the reward and balance into the
 * title and footer, wires the two buttons, optionally starts three animations, requests a native
 * ad and then shows the dialog. Both buttons dismiss first, so the ad loader is destroyed before
 * the listener runs. The window is full width, centred and full-screen, and neither back press nor
 * an outside touch can close it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.source.AdSourceConfig
import app.base.common.util.AppContext
import app.config.AppConfig
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogLuckDrawWithdrawalBinding

/**
 * The cash red packet of the quiz feed: shows the reward and the balance; "keep" hands the reward
 * to the listener, "give up" only closes. A native ad shows below.
 */
class LuckDrawWithdrawalDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogLuckDrawWithdrawalBinding =
        DialogLuckDrawWithdrawalBinding.inflate(LayoutInflater.from(context))
    var adLoader: AdFeedManager? = null
    var isAdLoaded = false
    var nativeAd: GMNativeAd? = null
    var adSlotId: String? = null
    var adScene: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            setAttributes(attributes)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Every close path goes through here, so the ad loader is released and the native ad reference
     * dropped before the window goes; adLoader is null when no ad was requested, and the safe call
     * skips it.
     */
    override fun dismiss() {
        adLoader?.destroy()
        nativeAd = null
        super.dismiss()
    }

    /**
     * Both hooks default to no-ops, so a listener overrides only what it needs; onWithdrawalLoad
     * receives Params.rewardCash.
     */
    abstract class Listener2 {
        open fun onClose() {}
        open fun onWithdrawalLoad(amount: Double) {}
    }

    class Params(val activity: Activity?) {
        /** The reward shown and handed on by "keep". */
        var rewardCash = 0.0
        /**
         * Shown in the footer line through the luck_draw_balance format string.
         */
        var balanceCash = 0.0
        /** Set when the result also carried reward withdrawals (kept in MainActivity.forwardDelayList). */
        var hasRewardUserWithdraw = false
        /** The animations play as the dialog opens. */
        var autoShow = false
        var listener: Listener2? = null
    }

    class Builder(activity: Activity?) {
        val params = Params(activity)

        fun setListener(listener: Listener2): Builder {
            params.listener = listener
            return this
        }

        /**
         * Shown only while the activity is not finishing; the ad is asked for when ads are on.
         */
        fun build(): LuckDrawWithdrawalDialog {
            // Throws if the Builder was made with a null activity.
            val activity = params.activity!!
            val dialog = LuckDrawWithdrawalDialog(activity)
            dialog.binding.titleText.text = activity.getString(R.string.luck_draw_reward, params.rewardCash)
            dialog.binding.footerText.text = activity.getString(R.string.luck_draw_balance, params.balanceCash)
            dialog.binding.actionContinueText.setOnClickListener {
                Tracker.onClick(it)
                dialog.dismiss()
                params.listener?.onWithdrawalLoad(params.rewardCash)
            }
            dialog.binding.actionCancelText.setOnClickListener {
                Tracker.onClick(it)
                dialog.dismiss()
                params.listener?.onClose()
            }
            if (params.autoShow) {
                dialog.binding.firstAnimation.playAnimation()
                dialog.binding.secondAnimation.playAnimation()
                dialog.binding.thirdAnimation.playAnimation()
            }
            // No ad is requested when ads are off or the activity is finishing; the dialog is
            // still built and returned.
            if (AppConfig.isAdEnabled && !activity.isFinishing) {
                val adWidth = UIUtils.getScreenWidthDp(AppContext.context).toInt()
                dialog.adSlotId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                dialog.adScene = "native_withdrawal_dialog"
                dialog.adLoader = AdFeedManager(activity, InfoFlowAdLoadCallback(dialog, activity))
                // The ad height is the width divided by 2.4 and truncated, so a screen 360 dp wide
                // asks for 360 × 150.
                dialog.adLoader?.loadAd(dialog.adSlotId, 2, 1, adWidth, (adWidth / 2.4).toInt())
            }
            // If the activity is finishing, the dialog is returned unshown and the ad request
            // above was skipped.
            if (!activity.isFinishing) dialog.show()
            return dialog
        }
    }
}
