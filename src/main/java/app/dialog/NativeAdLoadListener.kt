/*
 * Receives the native ad load result for a WithdrawalDialog. On success it stores the first ad and
 * reports the request. If the ad is ready, it attaches dislike and interaction listeners, renders
 * the ad and shows the container. On failure it reports the error to both reporters.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

internal class NativeAdLoadListener(
    private val adHolder: WithdrawalDialog,
    private val activity: Activity
) : GMNativeAdLoadCallback {
    override fun onAdLoaded(ad: MutableList<GMNativeAd>) {
        // An empty list is ignored: nothing is stored, reported or rendered.
        if (ad.isNotEmpty()) {
            adHolder.adLoaded = true
            adHolder.nativeAd = ad[0]
            AdSourceReporter.reportRequestSuccess(
                adHolder.adTag, "", "ad_request_success", "", "", 0.0
            )
            // Render the loaded ad into the dialog right away
            if (adHolder.adLoaded) {
                if (adHolder.adLoader != null) {
                    val nativeAd = adHolder.nativeAd
                    if (nativeAd != null && nativeAd.isReady) {
                        // adLoaded stays true only when adLoader is null or the ad is not ready; a
                        // ready ad clears it here before rendering.
                        adHolder.adLoaded = false
                        try {
                            if (nativeAd.hasDislike()) {
                                nativeAd.setDislikeCallback(activity, WithdrawalAdDislikeHandler(adHolder))
                            }
                            nativeAd.setNativeAdListener(NativeAdListener(adHolder, nativeAd))
                            nativeAd.render()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The container is shown even if rendering threw, because the catch only
                        // logs the error.
                        adHolder.binding.adContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(
            adHolder.adTag, "", "ad_request_success", "", "", adError, 0.0
        )
        AdErrorReporter.report(null, adError, 0, 4, 3)
    }
}
