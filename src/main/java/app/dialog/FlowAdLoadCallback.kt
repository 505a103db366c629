/*
 * Receives native ad load results for ComposeCardSuccessDialog. On success it stores the first ad
 * and reports the request. If the host has a callback and the ad is ready, it attaches dislike and
 * express listeners, starts rendering and reveals the ad container. On failure it reports the
 * error to both reporters.
 */
package app.dialog

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter

class FlowAdLoadCallback(
    val host: ComposeCardSuccessDialog,
    val activity: android.app.Activity
) : GMNativeAdLoadCallback {

    override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
        // An empty result leaves the host untouched and reports nothing.
        if (ads.isEmpty()) return

        val d = host
        d.visible = true
        d.nativeAd = ads[0]
        AdSourceReporter.reportRequestSuccess(
            d.subtitle, "", "ad_request_success", "", "", 0.0
        )

        if (!d.visible) return

        if (d.visible && null != d.callback && null != d.nativeAd) {
            val targetAd = d.nativeAd!!
            if (targetAd.isReady) {
                // visible is cleared once rendering starts, so the flag stays true only between
                // the load and the render.
                d.visible = false
                try {
                    if (targetAd.hasDislike()) {
                        targetAd.setDislikeCallback(activity, CardDislikeCallback(d))
                    }
                    targetAd.nativeAdListener = FlowExpressAdListener(d, targetAd)
                    targetAd.render()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                d.binding.adContainer.setVisibility(android.view.View.VISIBLE)
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        val d = host
        AdSourceReporter.reportRequestFailure(
            d.subtitle, "", "ad_request_success", "", "", adError, 0.0
        )
        AdErrorReporter.report(null, adError, 0, 4, 3)
    }
}
