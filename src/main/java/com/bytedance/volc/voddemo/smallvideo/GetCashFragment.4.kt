package com.bytedance.volc.voddemo.smallvideo

import android.app.Activity
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.base.common.util.AppContext
import app.dialog.DialogActivityRule
import app.dialog.rule.delay.DelayedRuleDialog
import app.net.AdReportRequest
import app.ad.source.AdSourceConfig
import ad.reward.AdReporter
import ad.reward.DeviceIds
import ad.reward.TimeUtils
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.util.AnimatorUtils
import com.alipay.mobile.common.utils.MD5Util
import com.app.application.VodApp
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import bolts.Task as TaskExecutor
import java.util.HashMap

class GetCashFragment : Fragment() {

    lateinit var binding: FragmentGetCashBinding

    var minRewardNum: Long = 0

    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null

    var minHight = 0
    var lineHeight = 0F
    var yTranslate: ObjectAnimator? = null
    var mDialogDelayedRule: DelayedRuleDialog? = null
    var mDialogActivityRule: DialogActivityRule? = null
    //半屏插屏广告管理类
    var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null
    //全屏插屏广告回调接口
    var mGMInterstitialHalfAdListener: GMInterstitialFullAdListener? = null
    //半屏插屏加载成功标识
    var mLoadInterstitialHalfSuccess = false
    //当天累计插屏广告错误数量
    var mHalfInterstitialDayFailCount = 0
    //半屏插屏广告展示方式
    var currentInterstitialHalfAction: String? = null
    //广告开始展示时间
    var adStartTime: Long = 0

    var isGetCashVisible = false

    //当前是否是插屏一次性广告关闭
    var isCurrentCloseInterstitial = false

    var isShowComposeCardMoneyInterstitialFragment = false
    var adShowInterstitialHalfInfo: AdShowInfo? = null
    var isInterstitialAdClick = false

    var mHalfInterstitialShowID: String? = null
    var mUpAdViewWidth = 0
    var mUpAdViewHeight = 0

    var mUpNativePlacementId: String? = ""
    var mUpLoadNativeAdSuccess = false
    var mUpGMNativeAd: GMNativeAd? = null

    var mUpCurrentNativeComposeCardAction: String? = null

    var mUpAdFeedManager: AdFeedManager? = null
    var mDownAdViewWidth = 0
    var mDownAdViewHeight = 0

    var mDownNativePlacementId: String? = ""
    var mDownLoadNativeAdSuccess = false
    var mDownGMNativeAd: GMNativeAd? = null

    var mDownCurrentNativeComposeCardAction: String? = null

    var mDownAdFeedManager: AdFeedManager? = null

    fun initAdInterstitialHalfLoaderCallBack() {
        mAdInterstitialHalfManager =
            AdInterstitialHalfManager(activity, object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullAdLoad() {
                    mLoadInterstitialHalfSuccess = true
                    AdSourceReporter.reportRequestSuccess(
                        currentInterstitialHalfAction,
                        "",
                        "ad_request_success",
                        "",
                        "",
                        0.0
                    )

                    //调用半屏插屏方法
                    if (isGetCashVisible && !isCurrentCloseInterstitial) {
                        showInterstitialHalfAd()
                    }
                }

                override fun onInterstitialFullCached() {
                    mLoadInterstitialHalfSuccess = true
                }

                override fun onInterstitialFullLoadFail(adError: AdError) {
                    mLoadInterstitialHalfSuccess = false
                    AdSourceReporter.reportRequestFailure(
                        currentInterstitialHalfAction, "",
                        "ad_request_success",
                        "", "", adError, 0.0
                    )
                    AdErrorReporter.reportAdError(
                        null, adError, 0, 4, 2
                    )
                    mHalfInterstitialDayFailCount++
                }

            })
    }



    fun initInterstitialListener() {
        mGMInterstitialHalfAdListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullShow() {//广告展示

                // Click flags are cleared on each show so a click on an earlier ad is not counted
                // for this one.
                VodApp.isAdOnClick = false
                isInterstitialAdClick = false

                // This time is read on close to measure how long the ad was on screen.
                adStartTime = System.currentTimeMillis()
                //获取展示时的 ecpm 信息
                val ecpm = if (mAdInterstitialHalfManager?.interstitialAd == null) null
                else mAdInterstitialHalfManager?.interstitialAd?.showEcpm

                // The ecpm is null when there is no manager or no loaded ad, and AdShowInfo then
                // receives a null ecpm.
                if (ecpm == null) {
                    adShowInterstitialHalfInfo = AdShowInfo(
                        AdSourceConfig.getInterstitialHalfVideoCodeId(),
                        "VIDEO_HALF_INTERSTITIAL_TYPE",
                        "Interstitial",
                        null
                    )
                } else {
                    adShowInterstitialHalfInfo = AdShowInfo(
                        AdSourceConfig.getInterstitialHalfVideoCodeId(),
                        "VIDEO_HALF_INTERSTITIAL_TYPE",
                        "Interstitial",
                        ecpm
                    )
                }

                adShowInterstitialHalfInfo?.let {
                    AdSourceReporter.reportStats(
                        currentInterstitialHalfAction, it.mAdSourceId, "ad_show",
                        it.mNetWorkName, it.mRitId, "广告曝光", it.mEcpm, "VIDEO_HALF_INTERSTITIAL_TYPE", adShowInterstitialHalfInfo
                    )

                    AdReporter.reportNormalEcpm(
                        it.mEcpm,
                        1,
                        it.mShowId,
                        0,
                        if (isShowComposeCardMoneyInterstitialFragment) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
                        it.mRitId,
                        it.mAdSourceId,
                        it.mTopOnPlacementId,
                        null
                    )
                }

                //存储广告数据对象
                TopOnDataSaveUtils.saveTopOnModel(
                    sqlHelper, adShowInterstitialHalfInfo,
                    "Interstitial_half_normal"
                )

                //广点通渠道设置ext字段
                adShowInterstitialHalfInfo?.let {
                    // Only the gdt network gets the user ID as media extra data, and this has to
                    // happen before the stored user ID is cleared below.
                    if (!it.mNetWorkName.isNullOrEmpty() && "gdt" == it.mNetWorkName) {
                        val userId = TimeUtils.getUserId()
                        val mdExt: MutableMap<String, String> = HashMap()
                        mdExt["user_id"] = userId
                        GlobalSetting.setMediaExtData(mdExt, false)
                    }
                }
                AppConfig.adShowFlag = true
                // The stored user ID is cleared after every show, whatever the network.
                TimeUtils.setUserId("")
            }

            override fun onInterstitialFullShowFail(adError: AdError) {
                // The show ID is built only when empty, from the device ID, the current time and
                // the ad type, so later failures reuse the same ID unless something clears it.
                if (mHalfInterstitialShowID.isNullOrEmpty()) {
                    mHalfInterstitialShowID = MD5Util.encrypt(
                        java.lang.StringBuffer().append(DeviceIds.getDeviceId())
                            .append(System.currentTimeMillis().toString())
                            .append("VIDEO_HALF_INTERSTITIAL_TYPE").toString()
                    )
                }

                AdReporter.reportNormalEcpm(
                    0.0,
                    0,
                    mHalfInterstitialShowID!!,
                    0,
                    if (isShowComposeCardMoneyInterstitialFragment) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
                    "",
                    "",
                    "",
                    null
                )

                AdErrorReporter.reportAdError(null, adError, 0, 2, 2)
                AdSourceReporter.reportStatsWithInfo(
                    currentInterstitialHalfAction, "", "ad_error",
                    "", "", "广告报错", 0.0,
                    if (isShowComposeCardMoneyInterstitialFragment) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
                    null, mHalfInterstitialShowID!!
                )

                // A show failure ends the compose-card flow just as a close does, so that flow is
                // not left waiting.
                if (isShowComposeCardMoneyInterstitialFragment) {
                    sendComposeCardMoneyInterstitialFragmentEnd()
                }
            }

            override fun onInterstitialFullClick() {
                adShowInterstitialHalfInfo?.let {
                    AdSourceReporter.reportOnce(
                        currentInterstitialHalfAction,
                        it.mAdSourceId,
                        "ad_click",
                        it.mNetWorkName,
                        it.mRitId,
                        "广告点击",
                        it.mShowId,
                        it.mEcpm
                    )
                }

                VodApp.isAdOnClick = true
                // The click flag is only raised, never cleared here, so repeated clicks leave it
                // true until the next show.
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            override fun onRewardVerify(p0: RewardItem) {
            }

            override fun onInterstitialFullClosed() {//| 插屏关闭回调

                //当日使用次数
                if (TimeUtils.isDayCountEnabled()) {
                    // The daily count grows by one per closed ad, and only when day counting is
                    // enabled.
                    TimeUtils.setDayCount(TimeUtils.getDayCount() + 1)
                }
                // Once set, this stops later loads from showing on their own, including the reload
                // started below.
                isCurrentCloseInterstitial = true
                if (null != adShowInterstitialHalfInfo) {
                    if (adStartTime > 0 && null != adShowInterstitialHalfInfo) {
                        val showDuration: Long = System.currentTimeMillis() - adStartTime
                        // Resetting the start time means a repeated close callback skips the
                        // duration reports, because the check above needs a positive start time.
                        adStartTime = 0

                        var clientTraceId = TimeUtils.getLastShowTime()
                        var openId = adShowInterstitialHalfInfo?.mShowId.toString()
                        TaskExecutor.callInBackground(
                            AdReportRequest(
                                clientTraceId,
                                openId,
                                "",
                                showDuration,
                                2,
                                { }
                            )
                        )

                        // The duration goes in whole seconds and integer division truncates it, so
                        // 15800 ms is sent as 15.
                        AdErrorReporter.reportAdError(
                            adShowInterstitialHalfInfo,
                            null,
                            (showDuration / 1000).toInt(),
                            1,
                            2
                        )

                        AdErrorReporter.reportDuration(showDuration)
                    }
                }

                //每次关闭广告重置广告
                interstitialHalfUnifyAdLoad()

                if (isShowComposeCardMoneyInterstitialFragment) {
                    sendComposeCardMoneyInterstitialFragmentEnd()
                }

                // Click data is cleared only after the close reports above have run.
                clearAdClickData()
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {

            }

            override fun onAdOpened() {
            }

            override fun onAdLeftApplication() {
            }

            override fun onSkippedVideo() {
            }

        }
    }

    /**
     * 初始化下方广告
     */
    fun initNativesDownAd(activity: Activity?) {
        // With no activity nothing is set up, and mDownAdFeedManager keeps its previous value.
        if (activity == null) return

        //Android系统的全局上下文
        val context: Context = AppContext.context
        val adspece =
            AnimatorUtils.dimenToPx(context, R.dimen.qb_px_24, context)
        // The ad width is the screen width from UIUtils.getScreenWidthDp less the qb_px_24
        // spacing, so the ad leaves that margin beside it.
        mDownAdViewWidth = (UIUtils.getScreenWidthDp(context) - adspece).toInt()
        // Height is the width divided by 0.9, so the ad box is slightly taller than wide; a width
        // of 360 gives a height of 400, truncated to an integer.
        mDownAdViewHeight = (mDownAdViewWidth / 0.9).toInt()
        mDownNativePlacementId = AdSourceConfig.getNativeWithdrawalDownCodeId()
        mDownCurrentNativeComposeCardAction =
            "native_whitdrawal_down"
        mDownAdFeedManager = AdFeedManager(activity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty result returns early, leaving the success flag and any earlier ad
                // unchanged.
                if (ads.isEmpty()) return
                mDownLoadNativeAdSuccess = true
                // Only the first ad in the list is kept.
                mDownGMNativeAd = ads[0]

                AdSourceReporter.reportRequestSuccess(
                    mDownCurrentNativeComposeCardAction, "", "ad_request_success", "", "", 0.0
                )

                // When the page is hidden, the loaded ad is kept in mDownGMNativeAd and not shown
                // here.
                if (mDownLoadNativeAdSuccess && isGetCashVisible) {
                    showDownNativeAd(activity)
                }
            }

            override fun onAdLoadedFail(adError: AdError) {
                AdSourceReporter.reportRequestFailure(
                    mDownCurrentNativeComposeCardAction, "", "ad_request_success", "", "",
                    adError, 0.0
                )
                AdErrorReporter.reportAdError(
                    null, adError, 0,
                    4, 3
                )

                // binding must be initialized before a failure arrives; reading an unset lateinit
                // property throws UninitializedPropertyAccessException.
                binding.downAdLayout.setVisibility(View.GONE)
            }

        })
    }



}
