/*
 * Follows the lifecycle of the express native ad in an EverydayTaskDialog. onAdShow builds an
 * AdShowInfo for the dialog's slot, stores it on the dialog and reports the impression to two
 * reporters. onAdClick reuses the stored info, so clicks are reported only after a show has set
 * it. When rendering succeeds, the ad view goes into the container and the content area grows to
 * fit it. When rendering fails, the container is hidden and the content area returns to its fixed
 * height.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import app.adreport.AdSourceReporter
import com.mizhuan.kuku.R
import app.base.common.util.AppContext
import app.net.api.client.AdEventReporter
import ad.reward.TimeUtils
import app.ad.AdShowInfo

class NativeExpressAdListener(private val owner: EverydayTaskDialog, private val ad: GMNativeAd) :
    GMNativeExpressAdListener {
    override fun onAdShow() {
        // All three branches build the same AdShowInfo. Only the eCPM argument differs: it is null
        // when the dialog holds no ad or the ad has no showEcpm.
        if (owner.nativeAd != null) {
            val ecpmInfo = owner.nativeAd?.showEcpm
            if (ecpmInfo != null) {
                owner.adShowNativeAdInfo = AdShowInfo(
                    owner.adSlotId,
                    "NATIVE_INFORMATION_FLOW_EVERY_DAY_TYPE",
                    "Native",
                    ecpmInfo
                )
            } else {
                owner.adShowNativeAdInfo = AdShowInfo(
                    owner.adSlotId,
                    "NATIVE_INFORMATION_FLOW_EVERY_DAY_TYPE",
                    "Native",
                    null
                )
            }
        } else {
            owner.adShowNativeAdInfo = AdShowInfo(
                owner.adSlotId,
                "NATIVE_INFORMATION_FLOW_EVERY_DAY_TYPE",
                "Native",
                null
            )
        }
        owner.adShowNativeAdInfo?.let {
            AdSourceReporter.reportStats(
                owner.adPlacement,
                it.adsourceId,
                "ad_show",
                it.adNetworkName,
                it.networkPlacementId,
                "广告曝光",
                it.ecpm,
                it.adSourceAppType,
                it
            )
            AdEventReporter.EventReporter.getInstance().reportAdShow(
                TimeUtils.currentTimestamp(),
                it.ecpm,
                2,
                it.showId,
                it.adSourceAppType,
                it.networkPlacementId,
                it.adsourceId,
                it.networkPlacementId,
                null
            )
        }
    }

    override fun onAdClick() {
        // Nothing is reported until onAdShow has stored the show info.
        owner.adShowNativeAdInfo?.let {
            AdSourceReporter.reportOnce(
                owner.adPlacement,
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

    override fun onRenderSuccess(adViewWidth: Float, adViewHeight: Float) {
        if (owner.binding.adContainer != null) {
            var expressView = ad.expressView
            if (expressView != null) {
                // The view is detached from any earlier parent first, because a view that still
                // has a parent cannot be added to another.
                UIUtils.removeFromParent(expressView)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                owner.binding.adContainer?.removeAllViews()
                owner.binding.adContainer?.addView(expressView, layoutParams)
                var height =
                    AppContext.context.resources.getDimension(R.dimen.qb_px_270)
                        .toInt()
                // Heights under 100 are replaced by three quarters of adWidth; for example, an
                // adWidth of 300 gives 225. Otherwise the reported adViewHeight is used.
                var temp = 0f
                if (adViewHeight < 100) {
                    temp = (owner.adWidth * 0.75).toFloat()
                } else {
                    temp = adViewHeight
                }
                // The ad height is converted from dp to px and added to the qb_px_270 base, so the
                // content area is the base height plus the ad.
                height += UIUtils.dip2px(AppContext.context, temp)
                val layoutParams2 =
                    owner.binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams2.height = height
                owner.binding.contentLayout.layoutParams = layoutParams2
            }
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        // Gives the same layout as a dislike: the container is hidden and the content area is
        // reset to the qb_px_273 height without the ad.
        owner.binding.adContainer.visibility = View.GONE
        var height = AppContext.context.resources.getDimension(R.dimen.qb_px_273).toInt()
        val layoutParams = owner.binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height
        owner.binding.contentLayout.layoutParams = layoutParams
    }
}
