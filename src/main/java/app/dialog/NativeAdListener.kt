/*
 * Listens to a native express ad in the withdrawal dialog. When the ad is shown, it builds an
 * AdShowInfo from showEcpm, stores it on the controller as callback and reports the exposure. A
 * later click reports against that same stored info. A successful render moves the ad's express
 * view into the dialog's ad container, and a failed render hides the container.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import app.ad.AdShowInfo
import app.adreport.AdSourceReporter
import app.net.api.client.AdEventReporter
import ad.reward.TimeUtils
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

/**
 * 广告监听器
 */
class NativeAdListener(
    private val controller: WithdrawalDialog,
    private val nativeAd: GMNativeAd
) : GMNativeExpressAdListener {

    override fun onAdClick() {
        // Nothing is reported until onAdShow has stored an AdShowInfo in callback.
        controller.callback?.run {
            AdSourceReporter.reportOnce(
                controller.adTag,
                adsourceId,
                "ad_click",
                adStyle,
                networkPlacementId,
                "广告点击",
                showId,
                ecpm
            )
        }
    }

    override fun onAdShow() {
        // 记录展示的广告信息
        controller.callback = controller.nativeAd?.showEcpm?.let {
            // Reads showEcpm from the controller's nativeAd, not from the one passed to this
            // listener; when it is null, the info is built with null as its last argument.
            AdShowInfo(
                controller.adPosId, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native",
                it
            )
        } ?: AdShowInfo(
            controller.adPosId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE",
            "Native",
            null
        )
        // 曝光上报
        controller.callback?.run {
            AdSourceReporter.reportStats(
                controller.adTag,
                adsourceId,
                "ad_show",
                adStyle,
                networkPlacementId,
                "广告曝光",
                ecpm,
                adSourceAppType,
                controller.callback
            )
            // 上报展示数据
            val adShowId = TimeUtils.getTimestamp()
            // A timestamp taken just before this call serves as the id of the show report.
            AdEventReporter.EventReporter.getInstance()
                .reportAdShow(adShowId, ecpm, 2, showId, adSourceAppType, networkPlacementId, adsourceId, networkPlacementId, null)
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        // Hiding the container keeps an empty ad slot off the dialog.
        controller.binding.adContainer.visibility = View.GONE
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        if (controller.binding.adContainer == null) {
            return
        }
        nativeAd.expressView?.run {
            // A view can have only one parent, so it is detached before being added;
            // removeAllViews drops any ad view placed there earlier.
            UIUtils.removeFromParent(this)
            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            controller.binding.adContainer?.removeAllViews()
            controller.binding.adContainer?.addView(this, layoutParams)
        }
    }
}
