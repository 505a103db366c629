// Stand-in for the GroMore SDK's express (SDK-rendered) native ad listener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onAdClick();
    void onAdShow();
    void onRenderFail(View view, String msg, int code);
    void onRenderSuccess(float width, float height);
}
