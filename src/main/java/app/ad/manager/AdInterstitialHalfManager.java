/*
 * Each load builds a new GMInterstitialFullAd for the placement, attaches adListener if one is
 * set, and relays the three load results to whatever loadCallback holds when they arrive.
 * placementId is the shared state here: load records it, and configCallback, reloadAd and
 * notifyShow load whatever was last set through load or setCodeId. A show therefore leads straight
 * into the next load of the same placement.
 */
package app.ad.manager;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * Loads a GroMore full-screen (interstitial) video for one placement and hands the load results on
 * to loadCallback. The caller attaches its show listener to interstitialAd and shows it.
 */
public class AdInterstitialHalfManager {
    private final Activity activity;
    public GMInterstitialFullAdLoadCallback loadCallback;
    public GMInterstitialFullAdListener adListener;
    /**
     * Replaced by a new instance on every load, so a reference the caller kept from an earlier
     * load still points to the previous ad.
     */
    public GMInterstitialFullAd interstitialAd;
    public String placementId;
    /** Loads the current placement once the mediation config has arrived. */
    public final GMSettingConfigCallback configCallback = () -> load(placementId);

    public AdInterstitialHalfManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    public GMInterstitialFullAd getAd() { return interstitialAd; }
    public GMInterstitialFullAd getGmAd() { return interstitialAd; }
    public GMInterstitialFullAd getInterstitialFullAd() { return interstitialAd; }
    public GMInterstitialFullAdLoadCallback getAdCallback() { return loadCallback; }
    /**
     * This also reaches loads already running, because the relay reads loadCallback only when each
     * result arrives.
     */
    public void setAdCallback(GMInterstitialFullAdLoadCallback callback) { loadCallback = callback; }
    public String getCodeId() { return placementId; }
    /**
     * This only changes the placement that reloadAd, notifyShow and configCallback load next; the
     * current ad stays as it is.
     */
    public void setCodeId(String codeId) { placementId = codeId; }

    public void loadAd(String placementId) {
        load(placementId);
    }

    public void load(String placementId) {
        this.placementId = placementId;
        interstitialAd = new GMInterstitialFullAd(activity, placementId);
        // adListener must be set before load for the new ad to get it, because setting it later
        // does not reach an ad that has already been created.
        if (adListener != null) {
            interstitialAd.setAdInterstitialFullListener(adListener);
        }
        // The relay checks loadCallback on each result, so while it is null the results are
        // dropped.
        interstitialAd.loadAd(new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                if (loadCallback != null) loadCallback.onInterstitialFullAdLoad();
            }

            @Override
            public void onInterstitialFullCached() {
                if (loadCallback != null) loadCallback.onInterstitialFullCached();
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                if (loadCallback != null) loadCallback.onInterstitialFullLoadFail(adError);
            }
        });
    }

    /**
     * This loads the last placement again with the same adListener and loadCallback.
     */
    public void reloadAd() {
        load(placementId);
    }

    /** After a show, the next ad for the same placement is loaded. */
    public void notifyShow() {
        reloadAd();
    }
}
