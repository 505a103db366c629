// Stand-in for the GroMore SDK's express native ad render listener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);
    void onRenderFail(View view, String msg, int code);
}
