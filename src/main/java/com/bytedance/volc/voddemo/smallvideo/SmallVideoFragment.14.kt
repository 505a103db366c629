package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import com.app.application.VodApp
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import app.ad.AdShowInfo
import common.adinfo.manager.RewardNormalAdHolder
import app.ad.manager.RewardNormalAdManager
import app.adreport.AdSourceReporter
import app.config.AdConfig
import common.adstat.AdEcpmTask
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.net.api.client.AdEventReporter
import app.data.remote.api.callback.AdPlayCallback
import app.net.AdReportRequest
import common.ad.VideoViewTask
import ad.reward.AdReporter
import ad.reward.RewardListener
import ad.reward.TimeUtils

/**
 * Fragment for the small video feed. It listens to pager and click events and holds the state
 * shared by both reward ad listeners. The flags and adStartTime are single fields, so the primary
 * and play-again ads must not overlap.
 */
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    private var mCurrentVideoView: VOLCVideoView? = null
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    /**
     * Set by onRewardVerify, reset on each show and read on close.
     */
    private var isAdReward: Boolean = false
    /**
     * Set by onRewardClick, reset on each show and read on close. It also suppresses the
     * unrewarded report.
     */
    private var isAdRewardClicked: Boolean = false

    private var isRestoreContinue = false
    private var mInterstitialCount = 0
    private var mRewardNormalCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false
    private var isTopOnSafeShowState = false

    var mGMRewardedNormalAdListener: GMRewardedAdListener? = null
    var mGMRewardedNormalPlayAgainListener: GMRewardedAdListener? = null
    var mCurrentRewardNormalAdShowInfo: AdShowInfo? = null
    var mCurrentAgainRewardNormalAdShowInfo: AdShowInfo? = null
    /**
     * This is 0 while no timed show is running. It is set on show and cleared once the close
     * callback has used it.
     */
    var adStartTime: Long = 0
    private var isDownTimeAd = false
    /**
     * Together with the next two flags, this marks a pending withdrawal fragment. The flags select
     * the report type, decide on close whether audio stays muted, and decide which notifications
     * are sent.
     */
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    /**
     * Passed unchanged to each withdrawal notification.
     */
    var mfinalId: Long = 0
    var isDelayWithDrawCashIntercept = false
    var  isWithDrawCashIntercept = false
    /**
     * Creates both reward listeners. They stay null until this runs, so it must be called before
     * either is handed to an ad load or show.
     */
    fun initRewardVideoNormaAdListener() {

        mGMRewardedNormalAdListener = object : GMRewardedAdListener {
            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_click",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,
                        "广告点击",
                        mCurrentRewardNormalAdShowInfo!!.adId,
                        mCurrentRewardNormalAdShowInfo!!.ecpm)
                }
            }

            override fun onRewardVerify(rewardItem: RewardItem?) {
                isAdReward = true
            }

            override fun onRewardedAdClosed() {
                // Audio stays muted when the cash withdrawal fragment or the delayed one is
                // pending. It is unmuted only when neither of those flags is set.
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                // On a close, the day counter rises by one only when TimeUtils.isNewDay() reports
                // a new day.
                if (TimeUtils.isNewDay()) {
                    TimeUtils.setDayCount(TimeUtils.getDayCount()+1)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(AdCloseEvent())
                // adStartTime is cleared as soon as the duration is taken. A second close callback
                // for the same show then finds 0 and sends no further duration reports.
                if (adStartTime > 0) {
                    if (mCurrentRewardNormalAdShowInfo != null) {
                        val endTime = System.currentTimeMillis()
                        // Both listeners write the one adStartTime field, so this measures from
                        // whichever reward ad last reported a show.
                        val duration = endTime - adStartTime
                        adStartTime = 0
                        bolts.Task.callInBackground(
                            AdReportRequest(
                                TimeUtils.getUserIdValue(),
                                mCurrentRewardNormalAdShowInfo!!.adId.toString(),
                                "",
                                duration,
                                2,
                                object : AdPlayCallback {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail() {
                                    }
                                }))
                        // The duration is in milliseconds and is cut to whole seconds here, so
                        // 15500 ms is reported as 15. The failure path passes 0 seconds and 2
                        // where this path passes 1.
                        AdErrorReporter.reportShowResult(mCurrentRewardNormalAdShowInfo, null, (duration/1000).toInt(), 1, 1)
                        AdErrorReporter.reportWatchDuration(duration)
                    }
                }

                AdErrorReporter.reportRewardVerified(isAdReward)
                // The report with 3 and 1 is sent only when the ad was neither reward-verified nor
                // clicked. A click alone is enough to skip it, so a user who tapped the ad but
                // closed it early does not produce this report.
                if (!isAdReward && !isAdRewardClicked) {

                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentRewardNormalAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(
                                    mCurrentRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentRewardNormalAdShowInfo!!.adId,
                                    1,
                                    "VIDEO_NORMAL_TYPE",
                                    mCurrentRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentRewardNormalAdShowInfo!!.placementId,
                                    mCurrentRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        } else {
                            AdReporter.reportNormalEcpm(
                                    mCurrentRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentRewardNormalAdShowInfo!!.adId,
                                    1,
                                    if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                    else "VIDEO_NORMAL_TYPE",
                                    mCurrentRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentRewardNormalAdShowInfo!!.placementId,
                                    mCurrentRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        }
                    }
                }
                // The click result is reported on every close with an info present, whatever the
                // reward outcome. It uses the flag as it stands after the unrewarded branch.
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdErrorReporter.reportClickResult(isAdRewardClicked, mCurrentRewardNormalAdShowInfo!!.adId)
                }

                // Only the primary listener loads the high reward ad on close, and only when none
                // is currently shown. The play-again listener never does this.
                if (!isRewardHighShow()) {
                    rewardVideoHighUnifyNoCacheAdLoad()
                }
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
                // The ad cache is handled last, after the reports and withdrawal notifications for
                // this close.
                adShowCloseAdCache()
            }

            override fun onRewardedAdShow() {
                AdEventReporter.instance.report("ad0t0r0n0show")
                // A reward show ends any interstitial link sequence, so its flag and counter are
                // cleared and the reward counter goes up by one.
                isInterstitialLinkShow = false
                mInterstitialLinkShowCount = 0
                mRewardNormalCount += 1
                VodApp.isAdOnClick = false
                // This is set true on both a successful show and a failed one.
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                // Each show resets the shared reward and click flags and restarts the timer. The
                // close callback therefore sees only what happened during this show. If the reset
                // moved after the reports, flags from an earlier ad would leak into them.
                adStartTime = System.currentTimeMillis()
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_show",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,
                        "广告曝光",
                        mCurrentRewardNormalAdShowInfo!!.ecpm,
                    "VIDEO_NORMAL_TYPE", mCurrentRewardNormalAdShowInfo)
                    // isDownTimeAd picks the box report over the normal one. Only the normal
                    // report switches to VIDEO_NORMAL_WITHDRAWAL_TYPE, and it does so while any of
                    // the three withdrawal flags is set. The show path passes 1 and 0, the failure
                    // path 0 and 0, and the unrewarded close 3 and 1.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                    // The ad id is appended to the show event key, so the same event is counted
                    // per ad.
                    AdEventReporter.instance.report("ad0t0r0n0show*"+mCurrentRewardNormalAdShowInfo!!.adId)
                }
                // Audio is muted while the ad plays. The close callback decides whether to unmute.
                videoViewAudioMute(true)

                if (mCurrentVideoView != null) {
                    bolts.Task.delay(1000).continueWith(VideoViewTask(mCurrentVideoView!!), bolts.Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentRewardNormalAdShowInfo, "Reward_normal")
                if (mCurrentRewardNormalAdShowInfo != null) {
                    val platform: String? = mCurrentRewardNormalAdShowInfo!!.platform
                    // The null and empty checks come before the comparison. The user id is passed
                    // to the GDT SDK's global media extra data only when the platform string is
                    // exactly "gdt".
                    if (platform != null && platform.length > 0 && "gdt".equals(platform)) {
                        val map = HashMap<String, String>()
                        map["user_id"] = TimeUtils.getUserId()
                        GlobalSetting.setMediaExtData(map, false)
                    }
                }
                AppConfig.hasAdShown = true
                // The last ad id is cleared on every reward show.
                TimeUtils.setLastAdId("")
                // The interstitial counter goes back to 0 once it reaches 4 or more on a reward
                // show.
                if (mInterstitialCount >= 4) {
                    val index = mInterstitialCount
                    mInterstitialCount = 0
                }

                if (mCurrentRewardNormalAdShowInfo != null) {
                    val price = mCurrentRewardNormalAdShowInfo!!.ecpm
                    // The ecpm task is queued only for a positive price and only while
                    // AdConfig.cooldown is 0. A zero or negative ecpm is never submitted.
                    if (price > 0 && AdConfig.cooldown == 0L) {
                        bolts.Task.callInBackground(AdEcpmTask(price))
                    }
                }
                // The next interstitial load starts on every primary reward show. The play-again
                // listener does not trigger it.
                interstitialUnifyNoCacheAdLoad()
            }

            override fun onVideoComplete() {

            }

            override fun onVideoError() {

            }

            override fun onRewardedAdShowFail(adError: AdError) {
                val errorCode = adError.code
                AdEventReporter.instance.report("ad0t0r0n0failed")
                isTopOnSafeShowState = true

                if (mCurrentRewardNormalAdShowInfo != null) {
                    // An existing info is replaced by a fresh one with null ecpm info, so the
                    // error reports below carry the placement and type without the failed ad's
                    // ecpm data. When the info is null, only reportShowResult and the
                    // notifications run.
                    mCurrentRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                }
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStatsWithInfo(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_error",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,"广告报错", 0.0,
                        "VIDEO_NORMAL_TYPE", mCurrentRewardNormalAdShowInfo, mCurrentRewardNormalAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                }

                AdErrorReporter.reportShowResult(mCurrentRewardNormalAdShowInfo, adError, 0, 2, 1)
                // The withdrawal notifications are also sent when the ad fails to show, so a
                // pending withdrawal flow still gets its callback. Each flag is checked on its
                // own, so more than one notification can go out with the same mfinalId.
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onSkippedVideo() {

            }
        }

        // This listener mirrors the primary one but tracks mCurrentAgainRewardNormalAdShowInfo. It
        // does not send the plain show event, set isTopOnSafeShowState or clear the intercept
        // flags. It also loads no further ads.
        mGMRewardedNormalPlayAgainListener = object : GMRewardedAdListener  {


            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_click",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告点击",
                        mCurrentAgainRewardNormalAdShowInfo!!.adId,
                        mCurrentAgainRewardNormalAdShowInfo!!.ecpm)
                }
            }

            override fun onRewardVerify(rewardItem: RewardItem?) {
                isAdReward = true
            }

            override fun onRewardedAdClosed() {
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)

                }
                if (TimeUtils.isNewDay()) {
                    TimeUtils.setDayCount(TimeUtils.getDayCount()+1)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(AdCloseEvent())
                if (adStartTime > 0) {
                    if (mCurrentAgainRewardNormalAdShowInfo != null) {
                        val endTime = System.currentTimeMillis()
                        val duration = endTime - adStartTime
                        adStartTime = 0
                        bolts.Task.callInBackground(
                            AdReportRequest(
                                TimeUtils.getUserIdValue(),
                                mCurrentAgainRewardNormalAdShowInfo!!.adId.toString(),
                                "",
                                duration,
                                2,
                                object : AdPlayCallback {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail() {
                                    }
                                }))
                        AdErrorReporter.reportShowResult(mCurrentAgainRewardNormalAdShowInfo, null, (duration/1000).toInt(), 1, 1)
                        AdErrorReporter.reportWatchDuration(duration)
                    }
                }
                AdErrorReporter.reportRewardVerified(isAdReward)


                if (!isAdReward && !isAdRewardClicked) {

                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentAgainRewardNormalAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(
                                    mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                    1,
                                    "VIDEO_NORMAL_TYPE",
                                    mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                    mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        } else {
                            AdReporter.reportNormalEcpm(
                                    mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                    1,
                                    if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                    else "VIDEO_NORMAL_TYPE",
                                    mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                    mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        }
                    }
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdErrorReporter.reportClickResult(isAdRewardClicked, mCurrentAgainRewardNormalAdShowInfo!!.adId)
                }
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
                adShowCloseAdCache()
            }

            override fun onRewardedAdShow() {
                isInterstitialLinkShow = false
                mInterstitialLinkShowCount = 0
                mRewardNormalCount += 1
                VodApp.isAdOnClick = false
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                // The play-again info is built here at show time rather than handed in from
                // outside. Whenever the manager, its holder or the ecpm info is missing, it falls
                // back to an AdShowInfo with null ecpm info.
                if (mAdRewardNormalManager == null) {
                    mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                } else {
                    // The holder is read through the shared manager, so it reflects the manager's
                    // current state when the play-again show happens.
                    val holder: RewardNormalAdHolder? = mAdRewardNormalManager!!.holder
                    if (holder != null) {

                        val mAdEcpmInfo: GMAdEcpmInfo? = holder!!.getShowEcpm()
                        if (mAdEcpmInfo == null) {
                            mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                                currentRewardVideoNormalPlacementId,
                                "VIDEO_NORMAL_TYPE",
                                "RewardedVideo",
                                null
                            )
                        }else{
                            // The replay reuses the holder's ecpm info. A non-empty request id
                            // gets "_again" appended so its reports are kept apart from the first
                            // play, for example "r42" becomes "r42_again". A null or empty id is
                            // left unchanged.
                            val requestId = mAdEcpmInfo.getRequestId()
                            if (requestId != null && requestId.length > 0) {
                                mAdEcpmInfo.setRequestId("${requestId}_again")
                            }
                            mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                                currentRewardVideoNormalPlacementId,
                                "VIDEO_NORMAL_TYPE",
                                "RewardedVideo",
                                mAdEcpmInfo
                            )
                        }
                    } else {
                        mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                            currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                        )
                    }
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_show",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告曝光",
                        mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                        "VIDEO_NORMAL_TYPE", mCurrentAgainRewardNormalAdShowInfo)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                    AdEventReporter.instance.report("ad0t0r0n0show*"+mCurrentAgainRewardNormalAdShowInfo!!.adId)
                }
                videoViewAudioMute(true)
                if (mCurrentVideoView != null) {
                    bolts.Task.delay(1000).continueWith(VideoViewTask(mCurrentVideoView!!), bolts.Task.UI_THREAD_EXECUTOR, null)
                }
                // The play-again show is saved under the same "Reward_normal" key as the primary
                // one.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentAgainRewardNormalAdShowInfo, "Reward_normal")
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    val platform: String? = mCurrentAgainRewardNormalAdShowInfo!!.platform
                    if (platform != null && platform.length > 0 && "gdt".equals(platform)) {
                        val map = HashMap<String, String>()
                        map["user_id"] = TimeUtils.getUserId()
                        GlobalSetting.setMediaExtData(map, false)
                    }
                }
                AppConfig.hasAdShown = true
                TimeUtils.setLastAdId("")
                if (mInterstitialCount >= 4) {
                    val index = mInterstitialCount
                    mInterstitialCount = 0
                }
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                val errorCode = adError.code
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStatsWithInfo(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_error",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告报错", 0.0,
                        "VIDEO_NORMAL_TYPE", mCurrentAgainRewardNormalAdShowInfo, mCurrentAgainRewardNormalAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                }
                AdErrorReporter.reportShowResult(mCurrentAgainRewardNormalAdShowInfo, adError, 0, 2, 1)
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onSkippedVideo() {
            }
        }
    }


    companion object {
        /**
         * These are companion fields, so every fragment instance shares them. The play-again
         * listener reads mAdRewardNormalManager when it builds its info.
         */
        var mAdRewardNormalManager: RewardNormalAdManager? = null
        private var currentRewardVideoNormalAction: String? = null
        /**
         * Used as the placement id for every AdShowInfo this fragment builds, including the ones
         * created after a failure.
         */
        var currentRewardVideoNormalPlacementId: String? = null
    }
}
