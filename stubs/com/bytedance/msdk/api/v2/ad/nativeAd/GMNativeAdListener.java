// Stand-in for the GroMore SDK's native ad interaction listener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeAdListener {
    default void onAdClicked(View view, int adType) { }
    default void onAdShow(View view, int adType) { }
    default void onAdVideoBarClick() { }
}
