/*
 * Builder collects the activity and an EventListener; build makes the dialog, wires its only
 * button, starts the ad request and shows the dialog. dismiss destroys the ad loader and clears
 * the native ad before closing, so any close path releases the ad. The window is full width,
 * centred and full-screen, and neither back press nor an outside touch can close it.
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
import com.torteren.stepcount.databinding.DialogNoDelayBinding

/**
 * The cash page's "nothing to merge" notice: its button closes it and tells the listener, with a
 * native ad below.
 */
class NoDelayDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogNoDelayBinding = DialogNoDelayBinding.inflate(LayoutInflater.from(context))
    var adLoader: AdFeedManager? = null
    var isAdLoaded = false
    var nativeAd: GMNativeAd? = null
    var adSlotId: String? = null
    var adScene: String? = null
    var adShowInfo: AdShowInfo? = null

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
     * The safe call covers the ads-off case, where adLoader stays null.
     */
    override fun dismiss() {
        adLoader?.destroy()
        nativeAd = null
        super.dismiss()
    }

    /**
     * onClose defaults to a no-op; it is the only hook.
     */
    abstract class EventListener {
        open fun onClose() {}
    }

    class Params(val activity: Activity) {
        /**
         * May stay null; the close button then only dismisses.
         */
        var onEventListener: EventListener? = null
    }

    class Builder(activity: Activity) {
        val params = Params(activity)

        /**
         * Shown only while the activity is not finishing; the ad is asked for when ads are on.
         */
        fun build(): NoDelayDialog {
            val dialog = NoDelayDialog(params.activity)
            // Dismiss runs before the listener, so the ad is already released when onClose is
            // called.
            dialog.binding.close.setOnClickListener {
                Tracker.onClick(it)
                dialog.dismiss()
                params.onEventListener?.onClose()
            }
            // The ad request depends only on AppConfig.isAdEnabled; the finishing check applies
            // just to show.
            if (AppConfig.isAdEnabled) {
                val adWidth = UIUtils.getScreenWidthDp(AppContext.context).toInt()
                dialog.adSlotId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                dialog.adScene = "native_no_delayed_dialog"
                dialog.adLoader = AdFeedManager(params.activity, FeedNativeAdLoadListener(dialog, params.activity))
                // The height is the width divided by 2.4 and truncated, so a screen 411 dp wide
                // gives 411 × 171.
                dialog.adLoader?.loadAd(dialog.adSlotId, 2, 1, adWidth, (adWidth / 2.4).toInt())
            }
            if (!params.activity.isFinishing) dialog.show()
            return dialog
        }
    }
}
