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
 * Records show and click stats for the controller's first native ad (the merge card slot) and puts its rendered view
 * into the ad container.
 */
class FirstExpressAdListener(
    val controller: WithdrawalSuccessDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    override fun onAdShow() {
        // Stored fresh on every show, so the let block below always runs; clicks are reported only
        // after this.
        controller.composeCardShowInfo = AdShowInfo(
            controller.composeCardCodeId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_SUCESS_TYPE",
            "Native",
            controller.nativeAd?.showEcpm
        )
        controller.composeCardShowInfo?.let {
            AdSourceReporter.reportStats(
                controller.cardStyle,
                it.adsourceId,
                "ad_show",
                it.adNetworkName,
                it.networkPlacementId,
                "广告曝光",
                it.ecpm,
                it.adSourceAppType,
                controller.composeCardShowInfo
            )

            AdEventReporter.EventReporter.getInstance()
                .reportAdShow(
                    TimeUtils.currentTime(),
                    controller.composeCardShowInfo!!.ecpm,
                    2,
                    controller.composeCardShowInfo!!.showId,
                    controller.composeCardShowInfo!!.adSourceAppType,
                    controller.composeCardShowInfo!!.networkPlacementId,
                    controller.composeCardShowInfo!!.adsourceId,
                    controller.composeCardShowInfo!!.networkPlacementId,
                    null
                )
        }
    }

    override fun onAdClick() {
        controller.composeCardShowInfo?.let {
            AdSourceReporter.reportOnce(
                controller.cardStyle,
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
        controller.binding.adContainer?.let {

            val expressView: View? = nativeAd.expressView
            if (expressView != null) {
                // addView throws if the view still has a parent, so it is detached first.
                UIUtils.removeFromParent(expressView)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

                // Leaves this express view as the container's only child.
                controller.binding.adContainer?.removeAllViews()
                controller.binding.adContainer?.addView(expressView, layoutParams)
            }
        }
    }

    /**
     * On render failure the ad area is hidden and the dialog closes itself.
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {
        controller.binding.adContainer?.visibility = View.GONE
        controller.handleAdError()
    }

}
