/*
 * Native ad load callback whose success and failure handlers both do nothing, so loaded ads and
 * load errors are dropped.
 */
package com.bytedance.volc.voddemo.home

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class BannerNativeAdLoadCallback : GMNativeAdLoadCallback {
    override fun onAdLoadedFail(adError: AdError) {
    }

    override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
    }
}
