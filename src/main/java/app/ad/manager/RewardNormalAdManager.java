package app.ad.manager;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import common.adinfo.manager.RewardNormalAdHolder;

/**
 * Loads the normal reward slot's GroMore reward video into its holder and hands the load results
 * on to loadCallback. The caller attaches its show listeners to the holder's ad and shows it.
 */
public class RewardNormalAdManager {
    /** Set while a load is running; the callers clear them in their load callbacks. */
    public static boolean isLoading;
    public static boolean loading;

    private final Context context;
    public GMRewardedAdLoadCallback loadCallback;
    public GMRewardedAdListener adListener;
    public int loadState;
    public String placementId;
    public final RewardNormalAdHolder holder = new RewardNormalAdHolder();
    /** Loads the current placement once the mediation config has arrived. */
    public final GMSettingConfigCallback configCallback = () -> load(placementId, 1);

    public RewardNormalAdManager(Context context, GMRewardedAdLoadCallback loadCallback) {
        this.context = context;
        this.loadCallback = loadCallback;
    }

    public GMSettingConfigCallback getSdkConfigCallback() {
        return configCallback;
    }

    public GMRewardedAdLoadCallback getAdCallback() {
        return loadCallback;
    }

    public void setAdCallback(GMRewardedAdLoadCallback callback) {
        loadCallback = callback;
    }

    /** The holder once an ad has been requested, else null. */
    public RewardNormalAdHolder getAdHolder() {
        return holder.rewardAdImpl == null ? null : holder;
    }

    public RewardNormalAdHolder getNormalRewardAd() {
        return getAdHolder();
    }

    public void load(String placementId, int count) {
        this.placementId = placementId;
        isLoading = true;
        loading = true;
        GMRewardAd ad = new GMRewardAd(context, placementId);
        if (adListener != null) {
            ad.setRewardAdListener(adListener);
        }
        holder.rewardAdImpl = ad;
        ad.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                if (loadCallback != null) loadCallback.onRewardVideoAdLoad();
            }

            @Override
            public void onRewardVideoCached() {
                if (loadCallback != null) loadCallback.onRewardVideoCached();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                if (loadCallback != null) loadCallback.onRewardVideoLoadFail(adError);
            }
        });
    }
}
