/*
 * Express listener for a native ad in a NativeAdDialog. On show it builds an AdShowInfo for the
 * withdrawal-dialog native flow and reports the exposure to both reporters. A click is reported
 * once from that same info, so no click is reported while adShowNativeAdInfo is unset. A
 * successful render moves the ad's express view into the dialog's ad container, and a failed one
 * hides the container.
 */
package app.dialog

import ad.reward.TimeUtils
import android.view.View
import android.widget.FrameLayout
import app.ad.AdShowInfo
import app.report.EventReporter
import app.adreport.AdSourceReporter
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

class NativeExpressAdCallback constructor(
    private val adHolder: NativeAdDialog,
    private val gmAd: GMNativeAd
) : GMNativeExpressAdListener {
    override fun onAdShow() {
        // The ecpm comes from the dialog's current nativeAd; when that ad or its showEcpm is null,
        // the info is built with a null ecpm.
        adHolder.nativeAd?.showEcpm?.let {
            adHolder.adShowNativeAdInfo = AdShowInfo(
                adHolder.adScene, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native", it
            )
        } ?: run {
            adHolder.adShowNativeAdInfo = AdShowInfo(
                adHolder.adScene, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE",
                "Native", null
            )
        }
        adHolder.adShowNativeAdInfo?.let {
            AdSourceReporter.reportStats(
                adHolder.adSlotId, it.adsourceId, "ad_show", it.adType, it.networkPlacementId,
                "广告曝光", it.ecpm, it.adSourceAppType, it
            )
            EventReporter.instance.reportAdShow(
                TimeUtils.getServerTime(), it.ecpm, 2, it.showId, it.adSourceAppType,
                it.networkPlacementId, it.adsourceId, it.networkPlacementId, null
            )
        }
    }

    override fun onAdClick() {
        adHolder.adShowNativeAdInfo?.let {
            AdSourceReporter.reportOnce(
                adHolder.adSlotId, it.adsourceId,
                "ad_click", it.adType, it.networkPlacementId, "广告点击",
                it.showId, it.ecpm
            )
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        adHolder.binding.adContainer.visibility = View.GONE
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        if (null != adHolder.binding.adContainer) {
            val adView = gmAd.expressView
            adView?.let {
                // Detached from any earlier parent first, since a view can have only one parent.
                UIUtils.removeFromParent(it)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Clearing first leaves only this ad's view in the container.
                adHolder.binding.adContainer?.removeAllViews()
                adHolder.binding.adContainer?.addView(it, layoutParams)
            }
        }
    }
}
