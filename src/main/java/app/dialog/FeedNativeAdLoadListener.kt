/*
 * Receives the feed ad load result for a NoDelayDialog, keeps the first ad on the dialog and
 * reports the request outcome. When the dialog is already on screen, it hooks dislike and event
 * listeners onto the ad, renders it and reveals the ad frame. The dialog's isAdLoaded flag is set
 * on load and cleared before render, so this listener renders one loaded ad at most once.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class FeedNativeAdLoadListener(private val dialog: NoDelayDialog, private val activity: Activity) :
    GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
        if (ads.isEmpty()) return
        dialog.isAdLoaded = true
        dialog.nativeAd = ads[0]

        AdSourceReporter.reportRequestSuccess(dialog.adScene,"","ad_request_success","","",0.0)

        if (dialog.isAdLoaded && dialog.isShowing) {
            showAd(activity)
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(dialog.adScene,"","ad_request_success","","",adError,0.0)
        AdErrorReporter.report(null, adError)
    }

    private fun showAd(mActivity: Activity) {
        if (!dialog.isAdLoaded || dialog.adLoader == null) return
        val gmNativeAd = dialog.nativeAd ?: return
        if (!gmNativeAd.isReady) return
        // Cleared before rendering so a second call finds no loaded ad and returns early.
        dialog.isAdLoaded = false

        try {
            val hasDislike = gmNativeAd.hasDislike()
            if (hasDislike) {
                gmNativeAd.setDislikeCallback(
                    mActivity,
                    NoDelayDislikeListener(dialog)
                )
            }
            gmNativeAd.setNativeAdListener(NoDelayAdListener(dialog ,gmNativeAd))
            gmNativeAd.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.binding.frameLayout.visibility = View.VISIBLE
    }


}
