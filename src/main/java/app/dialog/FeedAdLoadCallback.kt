/*
 * Receives the result of the WithdrawalDelayDialog's native ad request. On success it keeps the
 * first ad on the dialog and reports the request; then, if the dialog is showing, has a loader and
 * the ad is ready, it wires dislike and show listeners, starts rendering and reveals the ad
 * container, with FeedAdListener placing the rendered view. On failure it reports the error to
 * both reporters.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

/**
 * 信息流广告请求回调
 */
class FeedAdLoadCallback(
    private val dialog: WithdrawalDelayDialog, private val activity: Activity
) : GMNativeAdLoadCallback {

    override fun onAdLoaded(ads: List<GMNativeAd>) {
        // An empty list counts as no result: nothing is stored or reported.
        if (ads.isEmpty()) return
        dialog.isAdLoaded = true
        dialog.nativeAd = ads[0]

        AdSourceReporter.reportRequestSuccess(
            dialog.adScene, "", "ad_request_success", "", "", 0.0
        )

        // A dialog that is not showing keeps the ad and isAdLoaded stays true, but nothing is
        // rendered.
        if (!dialog.isAdLoaded || !dialog.isShowing) return

        if (dialog.isAdLoaded && dialog.adLoader != null) {
            dialog.nativeAd?.let {
                // If the ad is not ready, isAdLoaded stays true and the container is left as it
                // was.
                if (it.isReady) {
                    dialog.isAdLoaded = false
                    val ad  = dialog.nativeAd!!
                    try {
                        // 设置广告的不喜欢回调
                        if (ad?.hasDislike() == true) {
                            ad.setDislikeCallback(activity, WithdrawalDislikeCallback(dialog))
                        }
                        // 监听广告展示及点击回调
                        ad?.setNativeAdListener(FeedAdListener(dialog, ad))
                        // 渲染广告
                        ad?.render()
                    } catch (e: Exception) {
                        // Errors while wiring or rendering are only printed; the container below
                        // is still made visible.
                        e.printStackTrace()
                    }

                    dialog.binding
                    dialog.binding.adContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(
            dialog.adScene, "", "ad_request_success", "", "",
            adError, 0.0
        )
        AdErrorReporter.reportError(null, adError, 0, 4, 3)
    }
}
