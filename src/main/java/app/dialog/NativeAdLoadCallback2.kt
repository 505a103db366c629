/*
 * Load callback for a NativeAdDialog's native ad. A failure is reported to both reporters. A
 * successful load stores the first ad and reports success. If the dialog is showing, it then
 * attaches dislike and express listeners, renders the ad and reveals the container. The dialog
 * fields adLoaded and nativeAd carry the load state between this callback and the dialog.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class NativeAdLoadCallback2 constructor(
    private val adHolder: NativeAdDialog, private val activity: Activity
) : GMNativeAdLoadCallback {

    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(
            adHolder.adSlotId, "", "ad_request_success",
            "", "", adError, 0.0
        )
        AdErrorReporter.reportError(null, adError, 0, 4, 3)
    }

    override fun onAdLoaded(ads: List<GMNativeAd>) {
        // An empty list is ignored without any report, leaving adLoaded unchanged.
        if (ads.isEmpty()) {
            return
        }
        adHolder.adLoaded = true
        adHolder.nativeAd = ads[0]
        AdSourceReporter.reportRequestSuccess(adHolder.adSlotId, "", "ad_request_success",
            "", "", 0.0
        )
        if (adHolder.adLoaded && adHolder.isShowing) {
            requestAd()
        }
    }

    private fun requestAd() {
        adHolder.run {
            // Needs a loader on the dialog and a stored, ready ad; otherwise nothing is rendered.
            if (!adLoaded || adLoader == null) {
                return
            }
            val ad = nativeAd
            if (null == ad || !ad.isReady) {
                return
            }
            // Cleared before rendering, so a second call with the same ad returns at the check
            // above.
            adLoaded = false
            try {
                if (ad.hasDislike()) {
                    ad.setDislikeCallback(
                        activity, DislikeCallback(adHolder)
                    )
                }
                ad.setNativeAdListener(
                    NativeExpressAdCallback(
                        adHolder, this.nativeAd!!
                    )
                )
                ad.render()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set after the try block, so the container becomes visible even when setup or render
            // throws.
            binding.adContainer.visibility = View.VISIBLE
        }
    }
}
