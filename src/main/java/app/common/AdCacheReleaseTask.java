/*
 * Runs as a Callable that writes one "ad_cache" log entry with the type and the cache sizes of
 * three ad holders, then hands it to the ad-show log client. Only when type is 1 does it then
 * destroy those holders. The counts are read before any destroy, so the entry shows what was
 * cached just before the release.
 */
package app.common;

import com.aliyun.sls.android.producer.Log;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.List;
import java.util.concurrent.Callable;

import app.ad.manager.AdInterstitialHalfManager;
import app.ad.manager.RewardHighAdManager;
import app.ad.manager.RewardNormalAdManager;
import app.telemetry.AdShowLogProducer;

/**
 * Logs how many ads each of the three video managers holds in cache (type 0: after a right
 * answer, 1: after an ad closed) to the ad-show log, and with type 1 releases those cached ads.
 */
public class AdCacheReleaseTask implements Callable<Void> {
    private final AdInterstitialHalfManager interstitial;
    private final RewardNormalAdManager normal;
    private final RewardHighAdManager high;
    private final int type;

    public AdCacheReleaseTask(AdInterstitialHalfManager interstitial, RewardNormalAdManager normal,
                              RewardHighAdManager high, int type) {
        this.interstitial = interstitial;
        this.normal = normal;
        this.high = high;
        this.type = type;
    }

    @Override
    public Void call() {
        Log log = new Log();
        log.putContent("event", "ad_cache");
        log.putContent("type", String.valueOf(type));
        // A null manager or a null inner ad counts as 0 instead of throwing, and count also turns
        // a null list into 0.
        log.putContent("interstitial", count(interstitial == null || interstitial.interstitialAd == null ? null : interstitial.interstitialAd.getCacheList()));
        log.putContent("rewardNormal", count(normal == null ? null : normal.holder.getCacheList()));
        log.putContent("rewardHigh", count(high == null || high.rewardAd == null ? null : high.rewardAd.getCacheList()));
        AdShowLogProducer.getOrCreateClient().addLog(log);
        // Any other type, such as 0, only logs and leaves the cached ads in place.
        if (type == 1) {
            if (interstitial != null && interstitial.interstitialAd != null) interstitial.interstitialAd.destroy();
            if (normal != null && normal.holder.rewardAdImpl != null) normal.holder.rewardAdImpl.destroy();
            if (high != null && high.rewardAd != null) high.rewardAd.destroy();
        }
        return null;
    }

    /**
     * Log fields are written as text here, so a list of three entries becomes "3" and null becomes
     * "0".
     */
    private static String count(List<GMAdEcpmInfo> cache) {
        return String.valueOf(cache == null ? 0 : cache.size());
    }
}
