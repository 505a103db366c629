/*
 * Decides whether WithdrawalSuccessDialog loads a second card ad. A missing loader, a missing
 * unified ad, an empty cache, a missing activity or the compose-card switch being off each fall
 * back to scheduleAutoClose. Otherwise the runnable sets the card size, unit ID and style on the
 * host and starts an AdFeedManager load.
 */
package app.dialog

import app.ad.source.AdSourceConfig
import app.config.AppConfig
import app.base.common.util.AppContext
import app.util.AnimatorUtils
import app.ad.feed.AdFeedManager

class NativeAdLoadRunnable(val host: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        val d = host
        if (d.adLoader != null) {
            val unifiedNativeAd = d.adLoader!!.unifiedNativeAd
            if (unifiedNativeAd != null) {
                val arr = unifiedNativeAd.getCacheList()
                // A null or empty cache counts as no ad.
                if (arr == null || arr.isEmpty()) {
                    d.scheduleAutoClose()
                    return
                }
            } else {
                d.scheduleAutoClose()
                return
            }
        } else {
            d.scheduleAutoClose()
            return
        }
        val fragmentActivity = d.activity ?: run {
            d.scheduleAutoClose()
            return
        }

        if (!AppConfig.composeCardEnabled) {
            d.scheduleAutoClose()
            return
        }

        // The card size is resolved from dimension resources into pixels, and the loader below
        // receives it.
        d.cardWidth = AnimatorUtils.getPixelSize(AppContext.context, com.mizhuan.kuku.R.dimen.qb_px_292, AppContext.context)
        d.cardHeight = AnimatorUtils.getPixelSize(AppContext.context, com.mizhuan.kuku.R.dimen.qb_px_325, AppContext.context)
        d.secondAdUnitId = AdSourceConfig.getNativeComposeCardCodeId()
        d.secondCardStyle = "native_compose_card"

        // RewardNativeAdLoadListener receives the result of this second load.
        d.rewardAdLoader = AdFeedManager(
            fragmentActivity,
            RewardNativeAdLoadListener(d, fragmentActivity)
        )
        d.rewardAdLoader!!.loadAd(d.secondAdUnitId, 1, 1, d.cardWidth, d.cardHeight)
    }
}
