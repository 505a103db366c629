/*
 * Handles display events for the ad rendered in RestoreContinueDialog. onAdShow builds an
 * AdShowInfo from the host's adSlotId and the current ad's show eCPM, and stores it on the host.
 * It reports that info under adSlotName to AdSourceReporter and EventReporter. onAdClick reads the
 * same stored info, so clicks are reported only after a show. When rendering succeeds, the
 * listener places the ad's express view in the host's container; when it fails, the container is
 * hidden.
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

class NativeExpressAdListener2(
    val host: RestoreContinueDialog,
    val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    override fun onAdClick() {
        val d = host
        val info = d.adShowNativeAdInfo
        if (info != null) {
            AdSourceReporter.reportOnce(
                d.adSlotName,
                info.adsourceId, "ad_click", info.adSourceName, info.networkPlacementId, "广告点击",
                info.showId, info.ecpm
            )
        }
    }

    override fun onAdShow() {
        val d = host
        // Each branch builds the info with the same slot ID and type; only the eCPM argument
        // changes, and it is null whenever no show eCPM is available.
        d.adShowNativeAdInfo = if (d.nativeAd != null) {
            val nativeAdEcpmInfo: GMAdEcpmInfo? = if (d.nativeAd == null) {
                null
            } else {
                d.nativeAd?.showEcpm
            }
            if (null != nativeAdEcpmInfo) {
                AdShowInfo(
                    d.adSlotId,
                    "NATIVE_INFORMATION_FLOW_RESTORE_CONTINUE_TYPE",
                    "Native",
                    nativeAdEcpmInfo
                )
            } else {
                AdShowInfo(d.adSlotId, "NATIVE_INFORMATION_FLOW_RESTORE_CONTINUE_TYPE", "Native", null)
            }
        } else {
            AdShowInfo(d.adSlotId, "NATIVE_INFORMATION_FLOW_RESTORE_CONTINUE_TYPE", "Native", null)
        }
        val info = d.adShowNativeAdInfo
        if (info != null) {
            // The click handler reads back the info stored here for its own report.
            AdSourceReporter.reportStats(
                d.adSlotName,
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
        // The container is hidden so that a failed ad leaves no blank area.
        host.binding.adContainer?.visibility = android.view.View.GONE
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        if (host.binding.adContainer == null) return
        // Without an express view, the method returns and the container keeps its current content.
        val nativeAdView = nativeAd.expressView ?: return
        // The view is detached from any earlier parent, because Android rejects adding a view that
        // already has a parent.
        UIUtils.removeFromParent(nativeAdView)
        val params = android.widget.FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Emptying the container first means repeated renders do not stack views.
        host.binding.adContainer?.removeAllViews()
        host.binding.adContainer?.addView(nativeAdView, params)
    }
}
