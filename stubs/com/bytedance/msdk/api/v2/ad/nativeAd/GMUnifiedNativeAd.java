// Stand-in for the GroMore SDK's native (feed) ad loader: a load fills at once with placeholder ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;
    private final List<GMNativeAd> cache = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(int count, int width, int height, GMNativeAdLoadCallback callback) {
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new GMNativeAd(context, GMMediationAdSdk.placeholderEcpmInfo(adUnitId), width, height));
        }
        cache.addAll(ads);
        GMMediationAdSdk.post(() -> callback.onAdLoaded(ads));
    }

    public List<GMAdEcpmInfo> getCacheList() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        for (GMNativeAd ad : cache) {
            if (ad.isReady()) {
                list.add(ad.getShowEcpm());
            }
        }
        return list;
    }

    public void destroy() {
        for (GMNativeAd ad : cache) {
            ad.destroy();
        }
        cache.clear();
    }
}
