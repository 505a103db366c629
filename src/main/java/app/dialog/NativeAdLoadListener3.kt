/*
 * Handles the native ad load result for a DelayedWithdrawalDialog: the first ad is stored and
 * flagged on the dialog, and success or failure is reported. If the dialog is showing, the ad gets
 * a dislike callback when it supports one, a DialogAdListener and a render call, and then the
 * dialog's frame is made visible. Failures only report and leave the dialog as it was.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class NativeAdLoadListener3(
    private val dialog: DelayedWithdrawalDialog,
    private val activity: Activity
) :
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
        val gmNativeAd = dialog.nativeAd

        if ((gmNativeAd == null) || !gmNativeAd.isReady) return
        // Reset first, so the same ad is not rendered twice.
        dialog.isAdLoaded = false


        try {
            val hasDislike = gmNativeAd.hasDislike()
            if (hasDislike) {
                gmNativeAd.setDislikeCallback(
                    mActivity,
                    DislikeListener(dialog)
                )
            }
            gmNativeAd.setNativeAdListener(DialogAdListener(dialog,gmNativeAd))
            gmNativeAd.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the render block threw, since the exception is only printed.
        dialog.binding.frameLayout.visibility = View.VISIBLE
    }

}
