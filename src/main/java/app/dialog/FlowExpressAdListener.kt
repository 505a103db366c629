/*
 * Handles display events for the ad rendered in ComposeCardSuccessDialog. onAdShow builds an
 * AdShowInfo from the host's title and the current ad's show eCPM, stores it on the host, and
 * reports the impression to AdSourceReporter and EventReporter. onAdClick reuses that stored info,
 * so a click that arrives before any show event reports nothing. A successful render moves the
 * ad's express view into the host's ad container; a failed render hides that container.
 */
package app.dialog

import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import app.adreport.AdSourceReporter
import ad.reward.TimeUtils
import app.report.EventReporter
import app.ad.AdShowInfo

class FlowExpressAdListener(
    val host: ComposeCardSuccessDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    override fun onAdClick() {
        val d = host
        val info = d.adShowNativeAdInfo
        if (info != null) {
            AdSourceReporter.reportOnce(
                d.subtitle,
                info.adsourceId, "ad_click", info.adSourceName, info.networkPlacementId, "广告点击",
                info.showId, info.ecpm
            )
        }
    }

    override fun onAdShow() {
        val d = host
        // Every branch builds an AdShowInfo with the same title and type; they differ only in
        // whether the eCPM argument is null.
        d.adShowNativeAdInfo = if (d.nativeAd != null) {
            val nativeAdEcpmInfo: GMAdEcpmInfo? = if (d.nativeAd == null) {
                null
            } else {
                d.nativeAd?.showEcpm
            }
            if (null != nativeAdEcpmInfo) {
                AdShowInfo(d.title, "NATIVE_INFORMATION_FLOW_TYPE", "Native", nativeAdEcpmInfo)
            } else {
                AdShowInfo(d.title, "NATIVE_INFORMATION_FLOW_TYPE", "Native", null)
            }
        } else {
            AdShowInfo(d.title, "NATIVE_INFORMATION_FLOW_TYPE", "Native", null)
        }
        val info = d.adShowNativeAdInfo
        if (info != null) {
            AdSourceReporter.reportStats(
                d.subtitle,
                info.adsourceId, "ad_show", info.adSourceName, info.networkPlacementId, "广告曝光",
                info.ecpm, d.adShowNativeAdInfo!!.adSourceAppType, d.adShowNativeAdInfo
            )
            EventReporter.getInstance().reportAdShow(
                TimeUtils.currentTimeMillis(), d.adShowNativeAdInfo!!.ecpm,
                2, d.adShowNativeAdInfo!!.showId,
                d.adShowNativeAdInfo!!.adSourceAppType, d.adShowNativeAdInfo!!.networkPlacementId,
                d.adShowNativeAdInfo!!.adsourceId, d.adShowNativeAdInfo!!.networkPlacementId, null
            )
        }
    }

    override fun onRenderFail(view: android.view.View, msg: String, code: Int) {
        // Hiding the container keeps an empty slot from taking up space in the dialog.
        host.binding.adContainer?.setVisibility(android.view.View.GONE)
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        if (host.binding.adContainer == null) return
        // If the ad has no express view, the container keeps whatever it already holds.
        val nativeAdView = nativeAd.expressView ?: return
        // A view that still has a parent cannot be added to another one, so it is detached first.
        UIUtils.removeFromParent(nativeAdView)
        // The ad fills the container's width, and its height follows its own content.
        val params = android.widget.FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The container is cleared so that it holds only this ad view.
        host.binding.adContainer?.removeAllViews()
        host.binding.adContainer?.addView(nativeAdView, params)
    }
}
