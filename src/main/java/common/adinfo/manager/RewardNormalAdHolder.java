/*
 * Wraps the public rewardAdImpl field, which callers assign directly. The ready, eCPM and cache
 * accessors test it for null first, so asking before a load yields false or null instead of an
 * exception.
 */
package common.adinfo.manager;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import java.util.List;

/** The normal reward slot's loaded GroMore reward video (null until the first load). */
public class RewardNormalAdHolder {
    public GMRewardAd rewardAdImpl;

    public GMRewardAd getRewardVideoAd() {
        return rewardAdImpl;
    }

    /**
     * Both conditions must hold; short-circuiting skips the SDK's isReady while the field is null.
     */
    public boolean isReady() {
        return rewardAdImpl != null && rewardAdImpl.isReady();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return rewardAdImpl == null ? null : rewardAdImpl.getShowEcpm();
    }

    public GMAdEcpmInfo getBestEcpm() {
        return rewardAdImpl == null ? null : rewardAdImpl.getBestEcpm();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return rewardAdImpl == null ? null : rewardAdImpl.getCacheList();
    }
}
