/*
 * Handles the native ad load result for an EverydayTaskDialog. On success it stores the first ad
 * on the owner and reports the request. Then, if the dialog is still showing and its loader is
 * present, it attaches the dislike and render listeners, calls render and reveals the ad
 * container. On failure it reports to both reporters. The owner's adLoaded and nativeAd fields are
 * shared state: adLoaded goes true on load and back to false once rendering starts.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class AdLoadCallbackImpl(
    val owner: EverydayTaskDialog,
    val context: Activity
) : GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: List<GMNativeAd>) {
        // An empty list returns before any reporting, so the owner's adLoaded and nativeAd keep
        // their previous values.
        if (ads.isEmpty()) {
            return
        }


        //成功回调
        owner.adLoaded = true
        // Only the first ad is kept; any further ads in the list are ignored.
        owner.nativeAd = ads[0]
        val adPlacement = owner.adPlacement
        AdSourceReporter.reportRequestSuccess(adPlacement, "", "ad_request_success", "",  "", 0.0)

        //确保在请求广告过程中如果dialog被关闭，广告请求成功回调就不展示广告了
        if (owner.adLoaded && owner.isShowing) {
            //前提是广告的状态可以用，就是没有被销毁
            if (owner.adLoaded && owner.adLoader != null) {
                //获取广告Data,如果是需要渲染广告流程的就走渲染
                //Gets the advertising data, or renders it if you need to render it
                val gmNativeAd = owner.nativeAd
                // An ad that is not yet ready stays stored with adLoaded still true and is not
                // rendered here.
                if (gmNativeAd != null) {
                    if (gmNativeAd.isReady) {
                        owner.adLoaded = false
                        try {
                            //处理展示逻辑
                            if (gmNativeAd.hasDislike()) {
                                // The dislike callback needs the Activity, not just a Context, and
                                // is only set when the ad supports dislike.
                                gmNativeAd.setDislikeCallback(
                                    context,
                                    AdDislikeHandler(owner)
                                )
                            }
                            gmNativeAd.setNativeAdListener(
                                NativeExpressAdListener(
                                    owner,
                                    gmNativeAd
                                )
                            )
                            //调用render
                            gmNativeAd.render()
                        } catch (e: Exception) {
                            // Failures in listener setup or render are printed and swallowed, so
                            // the container below is still made visible.
                            e.printStackTrace()
                        }
                        owner.binding
                        val frameLayout = owner.binding.adContainer
                        if (frameLayout != null) {
                            frameLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the failure with its AdError to the source reporter, then passes it to the error
     * reporter with fixed numeric arguments.
     */
    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(owner.adPlacement, "", "ad_request_success", "", "", adError, 0.0)
        //失败回调
        AdErrorReporter.reportAdError(null, adError, 0, 4, 3)

    }

}
