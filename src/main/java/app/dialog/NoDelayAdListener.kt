/*
 * Handles show, click and render events for one express native ad placed in a NoDelayDialog.
 * onAdShow builds an AdShowInfo from the dialog's adSlotId and nativeAd ecpm, stores it as
 * adShowInfo and reports it twice. onAdClick reads that stored object, so clicks are reported only
 * while it is set. A successful render puts the ad's view into adContainer, and a failed render
 * hides the container.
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

class NoDelayAdListener(
    val owner: NoDelayDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    /**
     * The ecpm comes from the dialog's nativeAd field rather than this listener's nativeAd, and it
     * is null when that field is null.
     */
    override fun onAdShow() {
        owner.adShowInfo = AdShowInfo(
            owner.adSlotId,
            "NATIVE_INFORMATION_FLOW_NO_DELAYED_TYPE",
            "Native",
            owner.nativeAd?.showEcpm)
        owner.adShowInfo?.let {
            AdSourceReporter.reportStats(
                owner.adScene,
                it.adsourceId,
                "ad_show",
                it.adNetworkName,
                it.networkPlacementId,
                "广告曝光",
                it.ecpm,
                it.adSourceAppType,
                owner.adShowInfo
            )
            // The same show also goes to the event reporter with the current time and the ecpm,
            // show id and placement fields of adShowInfo.
            AdEventReporter.EventReporter.getInstance()
                .reportAdShow(
                    TimeUtils.currentTime(),
                    owner.adShowInfo!!.ecpm,
                    2,
                    owner.adShowInfo!!.showId,
                    owner.adShowInfo!!.adSourceAppType,
                    owner.adShowInfo!!.networkPlacementId,
                    owner.adShowInfo!!.adsourceId,
                    owner.adShowInfo!!.networkPlacementId,
                    null
                )
        }
    }

    /**
     * The click carries the show id saved by onAdShow, and nothing is sent while adShowInfo is
     * null.
     */
    override fun onAdClick() {
        owner.adShowInfo?.let {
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
                // earlier container before being added.
                UIUtils.removeFromParent(expressView)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Clearing first keeps at most one ad view in the container if render succeeds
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
