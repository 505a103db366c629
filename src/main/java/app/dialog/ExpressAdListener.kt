/*
 * Handles show, click and render events for the second express native ad of a
 * WithdrawalSuccessDialog, keeping its state in the dialog's second* fields. onAdShow builds an
 * AdShowInfo from secondAdUnitId and the ecpm of secondNativeAd, stores it as secondAdListener and
 * reports it twice. onAdClick reuses that stored object. A successful render replaces whatever
 * adContainer holds with the ad view.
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

class ExpressAdListener(
    val controller: WithdrawalSuccessDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    /**
     * onAdClick reads this stored object, so a click that arrives while it is still null is not
     * reported.
     */
    override fun onAdShow() {
        controller.secondAdListener = AdShowInfo(
            controller.secondAdUnitId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_SUCESS_TYPE",
            "Native",
            controller.secondNativeAd?.showEcpm
        )
        controller.secondAdListener?.let {
            AdSourceReporter.reportStats(
                controller.secondCardStyle,
                it.adsourceId,
                "ad_show",
                it.adNetworkName,
                it.networkPlacementId,
                "广告曝光",
                it.ecpm,
                it.adSourceAppType,
                controller.secondAdListener
            )

            // The show is reported a second time to the event reporter, using the current time and
            // the ecpm, show id and placement fields of secondAdListener.
            AdEventReporter.EventReporter.getInstance()
                .reportAdShow(
                    TimeUtils.currentTime(),
                    controller.secondAdListener!!.ecpm,
                    2,
                    controller.secondAdListener!!.showId,
                    controller.secondAdListener!!.adSourceAppType,
                    controller.secondAdListener!!.networkPlacementId,
                    controller.secondAdListener!!.adsourceId,
                    controller.secondAdListener!!.networkPlacementId,
                    null
                )
        }
    }

    override fun onAdClick() {
        controller.secondAdListener?.let {
            AdSourceReporter.reportOnce(
                controller.secondCardStyle,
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
                // A View can have only one parent, so the express view is detached from any
                // earlier container before being added here.
                UIUtils.removeFromParent(expressView)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

                // Clearing first keeps at most one ad view in the container if render succeeds
                // more than once.
                controller.binding.adContainer?.removeAllViews()
                controller.binding.adContainer?.addView(expressView, layoutParams)
            }
        }
    }

    /**
     * Unlike the other express listeners, a failed render here also hides adImage and calls
     * submitAndDismiss on the dialog.
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {
        controller.binding.adContainer?.visibility = View.GONE
        controller.binding.adImage?.visibility = View.GONE
        controller.submitAndDismiss()
    }

}
