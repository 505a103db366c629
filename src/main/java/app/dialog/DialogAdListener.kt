/*
 * Handles show, click and render events for one express native ad placed in a
 * DelayedWithdrawalDialog. onAdShow builds an AdShowInfo and stores it on the dialog as
 * adCallback, and onAdClick later reads that same object. Because of this, a click is reported
 * only while adCallback is set. A successful render moves the ad's view into the dialog's
 * adContainer, and a failed render hides that container.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import app.adreport.AdSourceReporter
import ad.reward.TimeUtils
import app.ad.AdShowInfo
import app.net.api.client.AdEventReporter
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

/**
 * Same show, click and render handling as ExpressAdListener, but the state lives on DelayedWithdrawalDialog
 * in adCallback.
 */
class DialogAdListener(
    val owner: DelayedWithdrawalDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    /**
     * The ecpm comes from the dialog's own nativeAd, not from the nativeAd passed to this
     * listener, and it is null when that field is null.
     */
    override fun onAdShow() {
        owner.adCallback = AdShowInfo(
            owner.adSlotId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE",
            "Native",
            owner.nativeAd?.showEcpm)
        owner.adCallback?.let {
            AdSourceReporter.reportStats(
                owner.adScene,
                it.adsourceId,
                "ad_show",
                it.adNetworkName,
                it.networkPlacementId,
                "广告曝光",
                it.ecpm,
                it.adSourceAppType,
                owner.adCallback
            )
            // The same show is also sent to the event reporter, with the current time and the
            // ecpm, show id and placement fields of the stored AdShowInfo.
            AdEventReporter.EventReporter.getInstance()
                .reportAdShow(
                    TimeUtils.currentTime(),
                    owner.adCallback!!.ecpm,
                    2,
                    owner.adCallback!!.showId,
                    owner.adCallback!!.adSourceAppType,
                    owner.adCallback!!.networkPlacementId,
                    owner.adCallback!!.adsourceId,
                    owner.adCallback!!.networkPlacementId,
                    null
                )
        }
    }

    /**
     * The show id saved by onAdShow is sent along with the click, and nothing is sent while
     * adCallback is null.
     */
    override fun onAdClick() {
        owner.adCallback?.let {
            AdSourceReporter.reportOnce(
                owner.adScene,
                it.adsourceId,
                "ad_click",
                it.adNetworkName,
                it.networkPlacementId,
                "广告点击",
                it.showId,
                it.ecpm
            )
        }
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        owner.binding.adContainer?.let {
            val expressView: View? = nativeAd.expressView
            if (expressView != null) {
                // A View can have only one parent, so the express view is detached from any
                // earlier container before being added here.
                UIUtils.removeFromParent(expressView)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Clearing first keeps at most one ad view in the container if a render succeeds
                // more than once.
                owner.binding.adContainer?.removeAllViews()
                owner.binding.adContainer?.addView(expressView, layoutParams)
            }
        }
    }

    /**
     * Hiding the container keeps an empty ad slot from taking space in the dialog.
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {
        owner.binding.adContainer.visibility = View.GONE
    }

}
