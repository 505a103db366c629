/*
 * Receives the native ad load result for the withdrawal list screen. On success it keeps the first
 * ad on the activity and reports the request. It renders only if the ad is ready, the activity is
 * not finishing and a nativeAdManager exists. Before rendering it attaches
 * WithdrawalDislikeCallback and WithdrawalNativeAdListener, and afterwards it shows the ad
 * container. A failure goes to AdSourceReporter and AdErrorReporter.
 */
package app.callback

import android.app.Activity
import android.view.View
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import com.activity.WithdrawalListActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class WithdrawalNativeAdLoadCallback(private val activity: WithdrawalListActivity, private val hostActivity: Activity) : GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: List<GMNativeAd>) {
        // An empty list returns before any state is set or any report is made.
        if (ads.isEmpty()) {
            return;
        }
        activity.adReady = true
        activity.nativeAd = ads[0]
        AdSourceReporter.reportRequestSuccess(activity.sceneId, "", "ad_request_success", "", "", 0.0)
        // adReady was set just above, so what decides here is isFinishing and nativeAdManager.
        if (activity.adReady && !activity.isFinishing) {
            if (activity.adReady && activity.nativeAdManager != null) {
                val loadedAd = activity.nativeAd
                if (loadedAd != null && loadedAd.isReady) {
                    // The flag is cleared before rendering, so a later check finds this ad already
                    // used.
                    activity.adReady = false
                    val nativeAd = activity.nativeAd!!
                    try {
                        if (nativeAd.hasDislike()) {
                            // The dislike dialog is tied to hostActivity, while its callback acts
                            // on the withdrawal activity's container.
                            nativeAd.setDislikeCallback(hostActivity, WithdrawalDislikeCallback(activity))
                        }
                        nativeAd.setNativeAdListener(WithdrawalNativeAdListener(activity, nativeAd))
                        // Both listeners are set before render() is called.
                        nativeAd.render()
                    } catch (e: Exception) {
                        // An exception in these calls is only printed, and the container is still
                        // made visible below.
                        e.printStackTrace()
                    }
                    // The container is made visible before onRenderSuccess adds the express view;
                    // onRenderFail hides it again.
                    activity.binding.adContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(activity.sceneId, "", "ad_request_success", "", "", adError, 0.0)
        AdErrorReporter.reportLoadError(null, adError, 0, 4, 3)
    }
}
