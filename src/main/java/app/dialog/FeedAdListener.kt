/*
 * Handles show, click and render events of the native express ad placed in a
 * WithdrawalDelayDialog. onAdShow builds an AdShowInfo, stores it on the dialog and reports the
 * exposure to two reporters. onAdClick reads that stored info, so a click is reported only once a
 * show has filled it in. The render result decides whether the container holds the ad's express
 * view or is hidden.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.AdShowInfo
import app.adreport.AdSourceReporter
import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

/**
 * 信息流广告监听
 */
class FeedAdListener(
    private val dialog: WithdrawalDelayDialog,
    private val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    override fun onAdClick() {
        // Skipped while adShowNativeAdInfo is null; onAdShow is where this listener fills it.
        dialog.adShowNativeAdInfo?.let { info ->
            AdSourceReporter.reportOnce(
                dialog.adScene,
                info.adsourceId, "ad_click", info.sourceName,
                info.networkPlacementId, "广告点击", info.showId, info.ecpm
            )
        }
    }

    override fun onAdShow() {
        dialog.adShowNativeAdInfo = AdShowInfo(
            dialog.adSlotId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE",
            "Native", dialog.nativeAd?.let {
                it.showEcpm ?: null
            }
        )

        dialog.adShowNativeAdInfo?.let {
            AdSourceReporter.report(
                dialog.adScene, it.adsourceId, "ad_show", it.sourceName,
                it.networkPlacementId, "广告曝光", it.ecpm, it.adSourceAppType, dialog.adShowNativeAdInfo
            )
            // Second report of the same exposure, stamped with the current time, with ecpm, show
            // id and ids taken from the info built above.
            AdEventReporter.instance.reportShow(TimeUtils.currentTime(), it.ecpm, 2, it.showId,
                it.adSourceAppType, it.networkPlacementId, it.adsourceId, it.networkPlacementId,null)
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        // Hides the whole container so no empty space is left when rendering fails.
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        dialog.binding.adContainer?.let { container ->
            val expressView = nativeAd.expressView ?: return
            // The express view may still sit in an earlier parent; adding a view that already has
            // a parent throws, so it is detached first.
            UIUtils.removeFromParent(expressView)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Clearing the container keeps a single ad view in it if rendering succeeds more than
            // once.
            container.removeAllViews()
            container.addView(expressView, params)
        }
    }
}
