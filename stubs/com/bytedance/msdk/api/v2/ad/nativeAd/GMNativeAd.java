// Stand-in for the GroMore SDK's native (feed) ad: render() makes a plain view labelled as an ad,
// reports render success on the main looper, show when the view is attached and click on a tap.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMNativeAd {
    private final Context context;
    private final GMAdEcpmInfo ecpmInfo;
    private final int width;
    private final int height;
    private GMNativeAdListener listener;
    private GMNativeExpressAdRenderListener renderListener;
    private TextView expressView;
    private boolean destroyed;

    GMNativeAd(Context context, GMAdEcpmInfo ecpmInfo, int width, int height) {
        this.context = context;
        this.ecpmInfo = ecpmInfo;
        this.width = width;
        this.height = height;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public GMNativeAdListener getNativeAdListener() {
        return listener;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setNativeAdListener(GMNativeExpressAdRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        expressView = new TextView(context);
        expressView.setText("Ad");
        expressView.setGravity(Gravity.CENTER);
        expressView.setTextColor(Color.BLACK);
        expressView.setBackgroundColor(Color.LTGRAY);
        expressView.setOnClickListener(v -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onAdClick();
            } else if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener instanceof GMNativeExpressAdListener) {
                    ((GMNativeExpressAdListener) listener).onAdShow();
                } else if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        final View view = expressView;
        GMMediationAdSdk.post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(width, height);
            }
            if (renderListener != null) {
                renderListener.onRenderSuccess(view, width, height, true);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public GMAdEcpmInfo getAdInfo() {
        return ecpmInfo;
    }

    public int getInteractionType() {
        return 0;
    }

    public int getAdNetworkPlatformId() {
        return ecpmInfo.getAdNetworkPlatformId();
    }

    public String getAdNetworkRitId() {
        return ecpmInfo.getAdNetworkRitId();
    }

    public void onPause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        UIUtils.removeFromParent(expressView);
    }
}
