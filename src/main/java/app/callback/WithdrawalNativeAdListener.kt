/*
 * Listens to a native ad on the withdrawal list screen. onAdShow stores an AdShowInfo on the
 * activity, using the ecpm of the activity's nativeAd when there is one, then reports the exposure
 * to AdSourceReporter and AdEventReporter. onAdClick reads that stored AdShowInfo to report a
 * click. onRenderSuccess moves the ad's express view into the activity's ad container, and
 * onRenderFail hides the container.
 */
package app.callback

import android.view.View
import android.widget.FrameLayout
import app.ad.AdShowInfo
import app.adreport.AdSourceReporter
import app.net.api.client.AdEventReporter
import ad.reward.TimeUtils
import com.activity.WithdrawalListActivity
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

class WithdrawalNativeAdListener(private val activity: WithdrawalListActivity, private val mNativeAd: GMNativeAd) : GMNativeExpressAdListener {
    override fun onAdClick() {
        // adShowNativeAdInfo is null until onAdShow has run; in that case no click is reported.
        val adShow = activity.adShowNativeAdInfo
        adShow?.let {
            AdSourceReporter.reportOnce(
                    activity.sceneId, adShow.adsourceId,
                    "ad_click", adShow.adSourceName, adShow.networkPlacementId,
                    "广告点击", adShow.showId, adShow.ecpm)
        }
    }

    override fun onAdShow() {
        // The ecpm is read from activity.nativeAd, not mNativeAd. WithdrawalNativeAdLoadCallback
        // sets both to the same first loaded ad.
        activity.nativeAd?.let {
            val ecpm: GMAdEcpmInfo? = it.showEcpm
            if (ecpm != null) {
                // Every branch builds the same slot, type and label, and only the ecpm differs. A
                // missing ad or a missing ecpm both give an AdShowInfo with a null ecpm.
                activity.adShowNativeAdInfo = AdShowInfo(activity.slotId, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native", ecpm)
            }else{
                activity.adShowNativeAdInfo = AdShowInfo(activity.slotId, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native", null)
            }
        } ?: run {
            activity.adShowNativeAdInfo = AdShowInfo(activity.slotId, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native", null)
        }
        // Read back from the activity so that both reports use the value just stored, which every
        // branch above assigns.
        val adShow = activity.adShowNativeAdInfo
        adShow?.let {
            AdSourceReporter.reportStats(activity.sceneId, adShow.adsourceId, "ad_show",
                    adShow.adSourceName, adShow.networkPlacementId,
                    "广告曝光", adShow.ecpm, adShow.adSourceAppType, adShow)
            // The same exposure is also sent to AdEventReporter together with the current user id.
            AdEventReporter.getInstance().reportAdShow(TimeUtils.getUserId(), adShow.ecpm, 2, adShow.showId, adShow.adSourceAppType, adShow.networkPlacementId, adShow.adsourceId, adShow.networkPlacementId, null)
        }
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        // 广告渲染成功显示到页面
        //渲染成功后添加view
        val binding = activity.binding
        if (binding.adContainer != null) {
            val expressView: View? = mNativeAd.expressView
            if (expressView != null) {
                //渲染成功后必须先从原parent中移除，然后再配置到自己需要的容器中
                UIUtils.removeFromParent(expressView);
                // Full width, with the height taken from the rendered view's content.
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                if (binding.adContainer != null) {
                    // Old children are cleared first, so a repeated render leaves a single ad view
                    // in the container.
                    binding.adContainer.removeAllViews()
                }
                if (binding.adContainer != null) {
                    binding.adContainer.addView(expressView, params)
                }
            }
        }
    }

    override fun onRenderFail(view: View, msg: String, errorCode: Int) {
        val binding = activity.binding
        // Only the visibility changes; any view added earlier stays inside the hidden container.
        binding.adContainer.visibility = View.GONE
    }
}
