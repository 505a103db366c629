package app.ad.manager;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * Loads the high-price reward slot's GroMore reward video and hands the load results on to
 * adCallback. The caller attaches its show listeners to rewardAd and shows it.
 */
public class RewardHighAdManager {
    private final Activity activity;
    public GMRewardedAdLoadCallback adCallback;
    public GMRewardedAdListener adListener;
    public GMRewardAd rewardAd;
    public int loadType;
    public String placementId;
    /** Loads the current placement once the mediation config has arrived. */
    public final GMSettingConfigCallback configCallback = () -> loadAd(placementId, loadType);

    public RewardHighAdManager(Activity activity, GMRewardedAdLoadCallback adCallback) {
        this.activity = activity;
        this.adCallback = adCallback;
    }

    public GMRewardAd getAd() {
        return rewardAd;
    }

    public void loadAd(String placementId, int loadType) {
        this.placementId = placementId;
        this.loadType = loadType;
        rewardAd = new GMRewardAd(activity, placementId);
        if (adListener != null) {
            rewardAd.setRewardAdListener(adListener);
        }
        rewardAd.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                if (adCallback != null) adCallback.onRewardVideoAdLoad();
            }

            @Override
            public void onRewardVideoCached() {
                if (adCallback != null) adCallback.onRewardVideoCached();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                if (adCallback != null) adCallback.onRewardVideoLoadFail(adError);
            }
        });
    }
}
