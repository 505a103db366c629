package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import bolts.Task
import com.app.application.VodApp
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import app.net.AdReportRequest
import common.ad.VideoViewTask
import app.ad.source.AdSourceConfig
import ad.reward.AdReporter
import ad.reward.RewardListener
import ad.reward.TimeUtils
import app.ad.AdShowInfo
import app.ad.manager.RewardHighAdManager
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import app.net.api.client.AdEventReporter
import app.data.remote.api.callback.AdPlayCallback
import org.greenrobot.eventbus.EventBus

/**
 * Hosts the feed and both high-tier rewarded ad listeners: one for the first showing and one for
 * the "play again" showing. Both listeners read and write the same flags and adStartTime, so a
 * show callback from either one resets the state the other reads on close.
 */
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    companion object {
        @JvmField
        var mRewardHighDayFailCount = 0
    }

    private var currentRewardVideoHighPlacementId: String? = null
    private var currentRewardVideoHighAction: String? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    private var isAdReward = false
    private var isAdRewardClicked = false
    private var isRestoreContinue = false
    private var mInterstitialCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isTopOnSafeShowState = false
    var adStartTime: Long = 0
    //激励视频广告回调监听，也可以简单写成内部类
    var mGMRewardedHighAdListener: GMRewardedAdListener? = null
    var mGMRewardedHighPlayAgainListener: GMRewardedAdListener? = null//再播放一个回调
    //激励广告管理
    var mAdRewardHighManager: RewardHighAdManager? = null
    var mLoadRewardHighSuccess = false //广告是否加载成功
    var mCurrentRewardHighAdShowInfo: AdShowInfo? = null
    var mCurrentAgainRewardHighAdShowInfo: AdShowInfo? = null
    private var isDownTimeAd = false
    var isShowDelayWithDrawRewardCashFragment = false//延时激励提现Fragment
    var isShowWithDrawRewardCashFragment = false //激励提现Fragment
    var isShowWithDrawRewardSamllFragment = false
    var mfinalId: Long = 0
    var isDelayWithDrawCashIntercept = false //延时提现是否进行广告拦截
    var isWithDrawCashIntercept = false //提现是否进行广告拦截

    fun initRewardVideoHighAdListener() {
        // The placement id and action are filled only when no id is set yet; null and "" both fall
        // back to the configured id. A non-empty id set earlier is kept.
        if (currentRewardVideoHighPlacementId == null || currentRewardVideoHighPlacementId!!.isEmpty()) {
            currentRewardVideoHighPlacementId = AdSourceConfig.getVideoHighCodeId()
            currentRewardVideoHighAction = "rewarded_high"
        }
        mGMRewardedHighAdListener = object : GMRewardedAdListener {
            // Per-show state is reset before any reporting. Flags left over from the previous ad
            // would otherwise change what the close callback reports.
            override fun onRewardedAdShow() {
                AdEventReporter.getInstance().report("ad0t0r0h0show")
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                // The start of the display window; onRewardedAdClosed subtracts it from the close
                // time.
                adStartTime = System.currentTimeMillis()
                //重置提现变量
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                // Exposure reporting needs the show info. When it is null, muting, the delayed
                // video task and the save below still run.
                if (null != mCurrentRewardHighAdShowInfo) {
                    AdSourceReporter.reportStats("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_show", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告曝光", mCurrentRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo)
                    // isDownTimeAd picks box over normal ecpm reporting. The second argument is 1
                    // on show, 3 on close without reward and 0 on show failure, and the same split
                    // is repeated at each of those points.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 1, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 1, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.getInstance().report("ad0t0r0h0show" + "*" + mCurrentRewardHighAdShowInfo!!.adId)
                }
                videoViewAudioMute(true) //广告场景需关闭视频
                // 延迟1秒后处理当前视频
                val view = mCurrentVideoView
                if (view != null) {
                    // The view is read into a local first, so the task runs against the view
                    // current at show time even if mCurrentVideoView changes. It runs on the UI
                    // thread 1000 ms after the show.
                    Task.delay(1000L).continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }
                // Saved even when the show info is null; what happens then depends on
                // saveTopOnModel.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentRewardHighAdShowInfo, "Reward_high")
            }

            override fun onRewardedAdClosed() {
                // Audio stays muted when a withdraw cash fragment is about to appear; otherwise it
                // is restored.
                if(!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment){
                    videoViewAudioMute(false)
                }else{
                    videoViewAudioMute(true)
                }

                //广告播放完成，发送广告关闭事件
                EventBus.getDefault().post(AdCloseEvent())
                // The adStartTime > 0 check, together with resetting it to 0, means duration
                // reporting and the withdraw notifications run at most once per show; a repeated
                // close with no new show skips them. The withdraw notifications sit inside this
                // guard, so with no show info they are not sent on close. Example: shown at 10_000
                // ms, closed at 25_400 ms, display_time is 15_400 and duration is 15 (integer
                // division drops the 400 ms).
                if (adStartTime > 0 && mCurrentRewardHighAdShowInfo != null) {
                    val endTime = System.currentTimeMillis()
                    val display_time = endTime - adStartTime
                    adStartTime = 0
                    //上报广告展示时长
                    Task.callInBackground(AdReportRequest(TimeUtils.getTimestamp(), mCurrentRewardHighAdShowInfo!!.adId.toString(), "", display_time, 2, object : AdPlayCallback {
                        override fun onSuccess() {}
                        override fun onFail() {}
                    }))
                    //上报广告播放记录
                    val duration = (display_time / 1000).toInt()
                    // Status 1 marks a normal play, 2 a show failure and 4 a load failure, as
                    // passed at the other calls.
                    AdErrorReporter.reportAdPlay(mCurrentRewardHighAdShowInfo, null as AdError?, duration, 1, 1)
                    AdErrorReporter.recordAdDuration(display_time)
                    //继续进行下一步的提现弹窗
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
                // The reward result is reported on every close, including when the duration guard
                // above was skipped.
                AdErrorReporter.reportRewardResult(isAdReward)
                // The ecpm report with status 3 and fourth argument 1 is sent only when the reward
                // was not verified and the ad was not clicked. Either event on its own suppresses
                // it.
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentRewardHighAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 3, mCurrentRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                    mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        } else {
                            AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 3, mCurrentRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                    mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        }
                    }
                }
                if (mCurrentRewardHighAdShowInfo != null) {
                    // This reads isAdRewardClicked as left by this show; the next onRewardedAdShow
                    // clears it.
                    AdErrorReporter.reportAdClose(isAdRewardClicked, mCurrentRewardHighAdShowInfo!!.adId)
                }
                // Runs on every close, whatever the reward outcome.
                adShowCloseAdCache()
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
            // This is the only place isAdReward becomes true. The close callback reads it, and the
            // next show resets it.
            override fun onRewardVerify(rewardItem: RewardItem) {
                isAdReward = true
            }

            override fun onSkippedVideo() {}
            override fun onRewardedAdShowFail(error: AdError) {
                AdEventReporter.getInstance().report("ad0t0r0h0failed")
                // A failed show sets this flag exactly as a successful show does.
                isTopOnSafeShowState = true
                // Builds fallback info from the placement id with a null ecpm, so a failure is
                // still reported when no ad info was recorded before the show.
                if (mCurrentRewardHighAdShowInfo == null) {
                    mCurrentRewardHighAdShowInfo = AdShowInfo(currentRewardVideoHighPlacementId, "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                }
                if (mCurrentRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportShowError("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_error", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告报错", mCurrentRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo, mCurrentRewardHighAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 0, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 0, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(mCurrentRewardHighAdShowInfo, error, 0, 2, 1)
                //广告播放失败时也继续进行下一步的提现弹窗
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

            // The click flag is read on close: it suppresses the status-3 report and is passed to
            // reportAdClose.
            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportOnce("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_click", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告点击", mCurrentRewardHighAdShowInfo!!.adId
                            , mCurrentRewardHighAdShowInfo!!.ecpm)
                }
            }
        }
        // Listener for the replay. Unlike the first listener, it builds its own show info on every
        // show from the manager's current ad. It does not set isTopOnSafeShowState, and it does
        // not send the plain "ad0t0r0h0show" event.
        mGMRewardedHighPlayAgainListener = (object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                // Any missing piece (manager, ad or showEcpm) falls back to show info with a null
                // ecpm, so the reports below still get a placement id.
                if (mAdRewardHighManager != null) {
                    val ad: GMRewardAd? = mAdRewardHighManager!!.rewardAd
                    if (ad == null) {
                        mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                    } else {
                        val showEcpm = ad.showEcpm
                        if (showEcpm == null) {
                            mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                        } else {
                            // A non-empty requestId gets "_again" appended, e.g. "r1" becomes
                            // "r1_again", so this exposure is reported under a different request
                            // id than the first one. A null or empty id is left as it is.
                            val oldId = showEcpm.requestId
                            if (oldId != null && oldId.isNotEmpty()) {
                                showEcpm.requestId = "$oldId" + "_again"
                            }
                            mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", showEcpm)
                        }
                    }
                } else {
                    mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                }
                if (null != mCurrentAgainRewardHighAdShowInfo) {
                    AdSourceReporter.reportStats("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_show", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告曝光", mCurrentAgainRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 1, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 1, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.getInstance().report("ad0t0r0h0show" + "*" + mCurrentAgainRewardHighAdShowInfo!!.adId)
                }
                videoViewAudioMute(true) //广告场景需关闭视频
                // 延迟1秒后处理当前视频
                val view = mCurrentVideoView
                if (view != null) {
                    Task.delay(1000L).continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentAgainRewardHighAdShowInfo, "Reward_high")
            }

            override fun onRewardedAdClosed() {
                if(!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment){
                    videoViewAudioMute(false)
                }else{
                    videoViewAudioMute(true)
                }
                //广告播放完成，发送广告关闭事件
                EventBus.getDefault().post(AdCloseEvent())
                if (adStartTime > 0 && mCurrentAgainRewardHighAdShowInfo != null) {
                    val endTime = System.currentTimeMillis()
                    val display_time = endTime - adStartTime
                    adStartTime = 0
                    //上报广告展示时长
                    Task.callInBackground(AdReportRequest(TimeUtils.getTimestamp(), mCurrentAgainRewardHighAdShowInfo!!.adId.toString(), "", display_time, 2, object : AdPlayCallback {
                        override fun onSuccess() {}
                        override fun onFail() {}
                    }))
                    //上报广告播放记录
                    val duration = (display_time / 1000).toInt()
                    AdErrorReporter.reportAdPlay(mCurrentAgainRewardHighAdShowInfo, null as AdError?, duration, 1, 1)
                    AdErrorReporter.recordAdDuration(display_time)
                    //继续进行下一步的提现弹窗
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
                AdErrorReporter.reportRewardResult(isAdReward)
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentAgainRewardHighAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 3, mCurrentAgainRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                    mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        } else {
                            AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 3, mCurrentAgainRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                    mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        }
                    }
                }
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdErrorReporter.reportAdClose(isAdRewardClicked, mCurrentAgainRewardHighAdShowInfo!!.adId)
                }
                adShowCloseAdCache()
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardItem: RewardItem) {
                isAdReward = true
            }

            override fun onSkippedVideo() {}
            override fun onRewardedAdShowFail(error: AdError) {
                // There is no fallback show info here, unlike the first listener. When it is null,
                // only the play record and the withdraw notifications run.
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportShowError("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_error", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告报错", mCurrentAgainRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo, mCurrentAgainRewardHighAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 0, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 0, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(mCurrentAgainRewardHighAdShowInfo, error, 0, 2, 1)
                //广告播放失败时也继续进行下一步的提现弹窗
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

            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportOnce("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_click", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告点击", mCurrentAgainRewardHighAdShowInfo!!.adId, mCurrentAgainRewardHighAdShowInfo!!.ecpm)
                }
            }
        })
    }

    /**
     * Creates the manager with a load callback. Both a load and a cached callback mark success;
     * only a load failure clears it.
     */
    fun initRewardVideoHighAdLoader() {
        mAdRewardHighManager = RewardHighAdManager(activity, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoLoadFail(error: AdError) {
                mLoadRewardHighSuccess = false
                AdSourceReporter.reportRequestFailure("rewarded_high", "", "ad_request_success", "", "", error, 0.0);
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(null, error, 0, 4, 1)
                // Counted once per failed load callback.
                mRewardHighDayFailCount++
            }

            override fun onRewardVideoAdLoad() {
                mLoadRewardHighSuccess = true
                AdSourceReporter.reportRequestSuccess("rewarded_high", "", "ad_request_success", "", "", 0.0)
            }

            override fun onRewardVideoCached() {
                mLoadRewardHighSuccess = true
            }
        })
    }

}
