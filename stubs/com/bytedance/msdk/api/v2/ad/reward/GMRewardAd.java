// Stand-in for the GroMore SDK's reward video ad. A load fills at once with one placeholder ad;
// showRewardAd reports show on the main looper, then reward verified and close once the ad has played
// (GMMediationAdSdk.PLAY_MILLIS).
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GMRewardAd {
    private final String adUnitId;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;

    public GMRewardAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        ecpmInfo = GMMediationAdSdk.placeholderEcpmInfo(adUnitId);
        ready = true;
        GMMediationAdSdk.post(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final GMRewardedAdListener l = listener;
        GMMediationAdSdk.post(() -> {
            if (l == null) {
                return;
            }
            l.onRewardedAdShow();
        });
        GMMediationAdSdk.postPlayed(() -> {
            if (l == null) {
                return;
            }
            l.onRewardVerify(() -> true);
            l.onRewardedAdClosed();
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
        playAgainListener = null;
    }

    // The SDK's minified forms that the app's holder calls on the ad it wraps.
    public void a(GMRewardedAdListener listener) { setRewardAdListener(listener); }
    public void b(GMRewardedAdListener listener) { setRewardPlayAgainListener(listener); }
    public void a(Activity activity, Map<String, Object> extra) { showRewardAd(activity); }
    public void b(TTBaseAd ad) { }
    public void B() { destroy(); }
}
