/*
 * Receives the result of a native ad load for WithdrawalSuccessDialog. On success it keeps the
 * first ad and reports the request. If the dialog is already showing, the loader is set and the ad
 * is ready, it attaches dislike and express listeners and renders the ad. On failure it reports
 * the error to two reporters.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class NativeAdLoadListener2(
    val controller: WithdrawalSuccessDialog,
    val activity: android.app.Activity
) : GMNativeAdLoadCallback {

    override fun onAdLoaded(ads: List<GMNativeAd>) {
        // An empty result leaves the dialog untouched and reports nothing.
        if (ads.isEmpty()) {
            return
        }
        controller.isShown = true
        controller.nativeAd = ads[0]
        AdSourceReporter.reportRequestSuccess(
            controller.cardStyle,
            "",
            "ad_request_success",
            "",
            "",
            0.0
        )
        // isShown was just set to true, so this check reduces to isShowing() and a non-null
        // adLoader. When it fails, the ad stays in nativeAd with isShown still true.
        if (controller.isShown && controller.isShowing()) {
            // Render the loaded ad right away while the dialog is visible
            if (controller.isShown && controller.adLoader != null) {
                if (controller.nativeAd != null && controller.nativeAd!!.isReady) {
                    controller.isShown = false
                    val ad = controller.nativeAd!!
                    // An exception from dislike setup or render goes to handleAdError, and
                    // adLayout is still made visible afterwards.
                    try {
                        if (ad.hasDislike()) {
                            ad.setDislikeCallback(activity, DislikeCallback2(controller))
                        }
                        ad.setNativeAdListener(FirstExpressAdListener(controller, ad))
                        ad.render()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        controller.handleAdError()
                    }
                    controller.binding
                    controller.binding.adLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {

        AdSourceReporter.reportRequestFailure(
            controller.cardStyle,
            "",
            "ad_request_success",
            "",
            "",
            adError,
            0.0
        )
        AdErrorReporter.reportAdError(null, adError, 0, 4, 3)
    }
}
