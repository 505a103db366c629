// Stand-in for the GroMore SDK's full-screen (interstitial) video ad. A load fills at once with one
// placeholder ad; showAd reports show, reward verified and close, in that order, on the main looper.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        ecpmInfo = GMMediationAdSdk.placeholderEcpmInfo(adUnitId);
        ready = true;
        GMMediationAdSdk.post(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final GMInterstitialFullAdListener l = listener;
        GMMediationAdSdk.post(() -> {
            if (l == null) {
                return;
            }
            l.onInterstitialFullShow();
            l.onRewardVerify(() -> true);
            l.onInterstitialFullClosed();
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        if (ready) {
            list.add(ecpmInfo);
        }
        return list;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
