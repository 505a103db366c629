/*
 * Receives native ad load results for RestoreContinueDialog, with reports keyed by the dialog's
 * adSlotName. On success it stores the first ad and reports the request. It renders the ad only if
 * the dialog is still showing, the host holds an adLoader and the ad is ready; it then attaches
 * dislike and express listeners and reveals the ad container. On failure it reports the error.
 */
package app.dialog

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter

class NativeAdLoadCallback(
    val host: RestoreContinueDialog,
    val activity: android.app.Activity
) : GMNativeAdLoadCallback {

    override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
        // An empty list changes nothing and reports nothing.
        if (ads.isEmpty()) return

        val d = host
        d.adLoaded = true
        d.nativeAd = ads[0]
        AdSourceReporter.reportRequestSuccess(
            d.adSlotName, "", "ad_request_success", "", "", 0.0
        )

        // If the dialog was closed before the ad arrived, the ad stays stored on the host but is
        // never rendered.
        if (!d.adLoaded || !d.isShowing) return

        if (d.adLoaded && null != d.adLoader && null != d.nativeAd) {
            val targetAd = d.nativeAd!!
            if (targetAd.isReady) {
                // adLoaded is reset once rendering begins, which marks this ad as handed to the
                // renderer.
                d.adLoaded = false
                try {
                    if (targetAd.hasDislike()) {
                        targetAd.setDislikeCallback(activity, WithdrawDislikeCallback(d))
                    }
                    targetAd.nativeAdListener = NativeExpressAdListener2(d, targetAd)
                    targetAd.render()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // With no container, the method returns after rendering has already started.
                val rootView = d.binding.adContainer ?: return
                rootView.visibility = android.view.View.VISIBLE
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        val d = host
        AdSourceReporter.reportRequestFailure(
            d.adSlotName, "", "ad_request_success", "", "", adError, 0.0
        )
        AdErrorReporter.report(null, adError, 0, 4, 3)
    }
}
