/*
 * Runs the withdrawal tab: a grid of cash amounts set by the user's balance, a delayed-cash card
 * list filtered by tab and paged by one "查看更多 / 收起 / 刷新" button, a list of withdrawal records, two
 * native feed ad slots and a half-screen interstitial. Server data arrives through AdEventReporter
 * callbacks and goes into the adapters, with shared state kept in MainActivity.withdrawalDataList
 * and in TimeUtils (balance, remaining withdrawal count, cached merge cards). EventBus is
 * registered in onCreateView and unregistered in onDestroyView, and its subscribers react to
 * withdraw clicks, WeChat bind results and timer ticks. setUserVisibleHint reloads everything and
 * resumes ads when the tab becomes visible, and resets the per-visit state when it is hidden. Ads
 * follow the order load → onAdLoaded → show → render into a container.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import app.net.api.client.AdEventReporter
import app.adreport.AdSourceReporter
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.dialog.CashDownTimeUtils
import app.dialog.DialogActivityRule
import app.dialog.WithdrawalDialog
import app.dialog.WithdrawalSuccessDialog
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import com.app.application.VodApp
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.AttentionAdapter
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.bytedance.volc.voddemo.settings.adapter.GetWithdrawalAdapter
import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.function.Consumer
import android.animation.ValueAnimator
import android.text.method.ScrollingMovementMethod
import android.view.animation.AccelerateInterpolator
import android.widget.ProgressBar
import app.base.common.util.AppContext
import app.config.AppConfig
import app.ad.source.AdSourceConfig
import ad.reward.DeviceIds
import app.util.DensityUtil
import app.dialog.BindWxDialog
import app.ui.dialog.rule.DelayedRuleClickListener
import app.dialog.rule.delay.DelayedRuleDialog
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.toast.ToastUtils
import app.net.api.repo.WithdrawRequest
import app.net.api.repo.WithdrawRequestObserver
import lib.net.api.request.callback.MergeCardListCallback
import app.net.api.repo.callback.WithdrawCallback
import app.data.remote.api.callback.WithdrawalListCallback
import app.util.AnimatorUtils
import com.mizhuan.kuku.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yd.make.mi.event.ClickWithdrawlBtnEvent
import com.yd.make.mi.event.DelayWithDrawSuccessEvent
import com.yd.make.mi.event.DelayWithdrawEvent
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.model.VWithdrawal
import com.yd.make.mi.model.VBuyHBResult
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import app.net.AdReportRequest
import ad.reward.AdReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import java.util.HashMap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.RefreshDownTime
import org.greenrobot.eventbus.Subscribe
import bolts.Continuation
import bolts.Task
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.yd.make.mi.event.WeatherBindEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WxBindFailEvent
import common.net.api.cash.callback.WithdrawResultCallback
import annotations.KeepAnnotation
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Withdrawal page that lists cash-out options and past withdrawals, and fills a lower native ad
 * slot in binding.downAdContent.
 */
@KeepAnnotation
class GetCashFragment : Fragment() {
    // 半屏广告的信息
    private var adShowInterstitialHalfInfo: AdShowInfo? = null

    // 原生模板的广告信息
    private var adShowNativeAdDownInfo: AdShowInfo? = null

    // 原生模板的广告信息
    private var adShowNativeAdUpInfo: AdShowInfo? = null

    //广告开始展示时间
    private var adStartTime: Long = 0L

    /**
     * Filled by the attentionButton click with the list that the shikuan callback returns; the
     * attention list is shown only when that list is non-empty.
     */
    private var attentionAdapter: AttentionAdapter? = null

    /**
     * Assigned in onCreateView. setUserVisibleHint and refreshAV can run before the view exists,
     * which is why several methods check ::binding.isInitialized before they touch it.
     */
    lateinit var binding: FragmentGetCashBinding

    /**
     * Raised by cashSpeed each time myHandler handles a CASH_PB_MSG message, so with cashSpeed 5
     * it goes 0 → 5 → 10.
     */
    private var cashCurPb: Int = 0

    /**
     * Set from outside through setCashDownTimeUtils and cancelled in setUserVisibleHint when the
     * tab is hidden.
     */
    private var cashDownTimeUtils: CashDownTimeUtils? = null

    private var curQuestionNum: Int = 0

    /**
     * Built in onViewCreated. Its list is replaced by every merge-card fetch, and its times
     * counter is stepped by refreshTimeTickEvent.
     */
    var delayCashAdapter: DelayCashAdapter? = null  //待领取提示

    /**
     * The value 5 is also used, by binding.tabWithdrawList, for the withdrawal list view. showMoreAndUp has no
     * case for it, and moreButton stays hidden because delayCardListLayout is gone.
     */
    internal var delayCheckType: Int = 0 //0 是全部  1是提现中 2是可复投 3:待提现 4 提现失败

    /**
     * Holds the dialog that getClickCashEvent builds for the matched withdrawal entry.
     */
    var dialogWithdrawal: WithdrawalDialog? = null

    /**
     * delayWithdraw builds a new success dialog only when this is null or no longer showing, so
     * two success dialogs never stack.
     */
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null

    /**
     * Backs binding.withdrawList. It is created in onViewCreated, and many callbacks dereference
     * it with !!, so it must exist before any of them fire.
     */
    private var getWithdrawalAdapter: GetWithdrawalAdapter? = null

    /**
     * Pixel value of qb_px_230, set in onViewCreated. The scroll snap animates binding.centerLine
     * to this distance below the viewport top.
     */
    private var headBottonLineHight: Int = 0

    //当前是否是插屏一次性广告关闭
    private var isCurrentCloseInterstitial: Boolean = false

    /** 是否可见 */
    private var isGetCashVisible: Boolean = false

    /**
     * Cleared on each interstitial show and set on the first click of that show.
     */
    private var isInterstitialAdClick: Boolean = false

    /**
     * While false, scrolling past lineHeight may request the lower ad. setUserVisibleHint sets it
     * back to false when the tab is hidden.
     */
    private var isNativesTwoOnlyState: Boolean = false

    /**
     * Counts scroll snaps in the current visit. A snap runs only while it is below 1, so at most
     * one snap per visit; it is reset to 0 on hide.
     */
    private var isOneShowGetCash: Int = 0

    /**
     * Chooses the ad type string that the interstitial show and failure reports send.
     * sendComposeCardMoneyInterstitialFragmentEnd clears it.
     */
    private var isShowComposeCardMoneyInterstitialFragment: Boolean = false

    /**
     * qb_px_100 as a float. Scroll offsets above it may trigger the lower ad load.
     */
    private var lineHeight: Float = 0f

    //半屏广告管理类
    //半屏插屏广告管理类
    private var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null

    /**
     * Dismissed and set to null when the tab is hidden.
     */
    var mDialogActivityRule: DialogActivityRule? = null

    /**
     * Set by onDelayedRuleClick and checked there so that a second tap does not open another rule
     * dialog. It is also dismissed on hide.
     */
    var mDialogDelayedRule: DelayedRuleDialog? = null

    //下方信息流广告
    private var mDownAdFeedManager: AdFeedManager? = null

    /**
     * Computed in initNativesDownAd as the width divided by 0.9, so a width of 336 gives 373.
     */
    private var mDownAdViewHeight: Int = 0

    /**
     * Screen width in dp minus the qb_px_24 spacing. For example, 360 − 24 = 336.
     */
    private var mDownAdViewWidth: Int = 0

    /**
     * Action tag that AdSourceReporter receives for every request, click and show report of the
     * lower slot.
     */
    var mDownCurrentNativeComposeCardAction: String? = null

    /**
     * First ad from the last successful lower load. It is resumed when the tab becomes visible.
     */
    var mDownGMNativeAd: GMNativeAd? = null

    /**
     * Set true when a lower ad loads and cleared by showDownNativeAd before rendering, so one
     * loaded ad is rendered only once.
     */
    private var mDownLoadNativeAdSuccess: Boolean = false

    /**
     * Code id from AdSourceConfig, used both for loading and for the AdShowInfo built on show.
     */
    var mDownNativePlacementId: String? = null

    //半屏广告的监听
    //全屏插屏广告回调接口
    private var mGMInterstitialHalfAdListener: GMInterstitialFullAdListener? = null

    //当天累计插屏广告错误数量
    private var mHalfInterstitialDayFailCount: Int = 0

    /**
     * MD5 of the device id, the current time and the ad type, refreshed on each interstitial load.
     * It identifies the show in failure reports.
     */
    private var mHalfInterstitialShowID: String? = null

    //半屏广告是否加载成功
    //半屏插屏加载成功标识
    private var mLoadInterstitialHalfSuccess: Boolean = false

    /**
     * 信息流广告相关
     */
    private var mUpAdFeedManager: AdFeedManager? = null

    private var mUpAdViewHeight: Int = 0

    /**
     * Screen width in dp, set by loadNativeUpAd. It is passed to loadAd, and onRenderSuccess
     * converts it to pixels for the view's layout width.
     */
    private var mUpAdViewWidth: Int = 0

    /**
     * Action tag for the upper slot's AdSourceReporter reports, set to "native_whitdrawal_up" in
     * loadNativeUpAd.
     */
    private var mUpCurrentNativeComposeCardAction: String? = null

    //顶部信息流
    private var mUpGMNativeAd: GMNativeAd? = null

    /**
     * Upper-slot counterpart of mDownLoadNativeAdSuccess: set on load and cleared by
     * showUpNativeAd before rendering.
     */
    private var mUpLoadNativeAdSuccess: Boolean = false

    /**
     * Upper code id, refreshed from AdSourceConfig on every loadNativeUpAd call.
     */
    private var mUpNativePlacementId: String? = null

    /**
     * Pixel value of qb_px_30. Scroll offsets at or below it never start the snap.
     */
    private var minHight: Int = 0

    private var oldDelayCheckType: Int = 0

    /**
     * Replaced with a new instance on every filterCashData call. The listener from onViewCreated
     * is carried from each old instance to the new one.
     */
    var settingGetCashAdapter: SettingGetCashAdapter? = null

    private var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null

    /**
     * Last snap animator. The scroll listener checks isRunning so that it does not start a second
     * animation over a running one.
     */
    private var yTranslate: ObjectAnimator? = null

    /**
     * Each tab has a page state: 1 shows "查看更多", 2 shows "收起", and 3 shows "刷新". Any other value
     * leaves p's text unchanged.
     *
     * Page counters start at 1 and are set back to 1 whenever a list is reloaded from the first
     * page.
     */
    var allTypePage: Int = 1

    /**
     * Page state for type 1, the tabWithdrawing tab.
     */
    var canWithdrawTypePage: Int = 1

    /**
     * Page state for type 2, the tabReinvest tab.
     */
    var canMargeTypePage: Int = 1

    /**
     * Page state for type 3, the tabWaiting tab.
     */
    var waitWithdrawTypePage: Int = 1

    /**
     * Page state for type 4, the tabFailed tab.
     */
    var timeOutTypePage: Int = 1

    /**
     * Message code that myHandler reacts to by advancing cashCurPb.
     */
    private val CASH_PB_MSG: Int = 3001

    /**
     * Step added to cashCurPb for each CASH_PB_MSG.
     */
    private var cashSpeed: Int = 5

    /**
     * Runs on the main looper and is also used by weatherBindStatus for a delayed refresh. The
     * callback returns false, so the message is not marked handled and Handler's own handleMessage
     * still runs.
     */
    private val myHandler = Handler(Looper.getMainLooper()) { message ->
        // 提现进度条的推进
        if (message.what == CASH_PB_MSG) {
            cashCurPb += cashSpeed
        }
        false
    }

    private var minRewardNum: Long = 888L

    //半屏插屏广告展示方式
    private var currentInterstitialHalfAction: String = "interstitial_half_normal"

    /**
     * Sets the dislike and express-render listeners on the lower ad, then calls render(); the
     * render callbacks place the view into binding.downAdContent later. Every path returns
     * binding.downAdContent, and exceptions are only printed, so showDownNativeAd never sees a
     * failure here.
     */
    private fun getExpressDownAdView(activity: Activity, @NonNull ad: GMNativeAd): View? {
        try {
            // Only ads that offer dislike get the callback. Picking any reason clears and hides
            // the lower slot.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(
                    activity,
                    object : GMDislikeCallback {
                        override fun onShow() {

                        }

                        override fun onSelected(position: Int, value: String?) {
                            binding.downAdContent.removeAllViews()
                            binding.downAdContent.setVisibility(View.GONE)
                        }

                        override fun onCancel() {

                        }

                        override fun onRefuse() {
                        }
                    }
                )
            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {

                // UIUtils.removeFromParent comes first because a View that still has a parent
                // cannot be added to another ViewGroup. Old children are removed, so the slot
                // holds a single express view at full width.
                override fun onRenderSuccess(ady: Float, adx: Float) {
                    //模版渲染成功后，获取 NativeExpressView 并放入广告容器
                    if (binding.downAdContent != null) {
                        val expressView = ad.getExpressView()
                        if (expressView != null) {
                            UIUtils.removeFromParent(expressView)
                            val params =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            binding.downAdContent?.removeAllViews()
                            binding.downAdContent?.addView(expressView, params)
                        }
                    }
                }

                // A render failure hides the container and leaves any earlier view inside it.
                override fun onRenderFail(view: View, msg: String, code: Int) {

                    binding.downAdContent?.setVisibility(View.GONE)

                }

                // Reports only after onAdShow has built adShowNativeAdDownInfo, so a click that
                // arrives before a show goes unreported.
                override fun onAdClick() {
                    if (adShowNativeAdDownInfo != null) {
                        AdSourceReporter.reportOnce(
                            mDownCurrentNativeComposeCardAction, adShowNativeAdDownInfo?.adsourceId,
                            "ad_click",
                            adShowNativeAdDownInfo?.adType,
                            adShowNativeAdDownInfo?.networkPlacementId,
                            "广告点击",
                            adShowNativeAdDownInfo?.showId,
                            adShowNativeAdDownInfo!!.ecpm
                        )
                    }
                }

                // Builds the show info for the lower slot. All three branches give the same
                // placement and type, and differ only in whether the SDK returned a show eCPM; a
                // missing ad or missing eCPM passes null.
                override fun onAdShow() {
                    if (mDownGMNativeAd != null) {
                        val mShowEcpm: GMAdEcpmInfo? = mDownGMNativeAd?.getShowEcpm()
                        if (mShowEcpm != null) {
                            adShowNativeAdDownInfo = AdShowInfo(
                                mDownNativePlacementId,
                                "NATIVE_INFORMATION_FLOW_WHITDRAWAL_DOWN_TYPE",
                                "Native",
                                mShowEcpm
                            )
                        } else {
                            adShowNativeAdDownInfo = AdShowInfo(
                                mDownNativePlacementId,
                                "NATIVE_INFORMATION_FLOW_WHITDRAWAL_DOWN_TYPE",
                                "Native",
                                null
                            )
                        }
                    } else {
                        adShowNativeAdDownInfo = AdShowInfo(
                            mDownNativePlacementId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_DOWN_TYPE",
                            "Native",
                            null
                        )
                    }

                    if (adShowNativeAdDownInfo != null) {
                        // The show is reported twice: once to AdSourceReporter with the full info,
                        // and once to AdEventReporter with the show time, eCPM and ids, using type
                        // 2.
                        AdSourceReporter.reportStats(
                            mDownCurrentNativeComposeCardAction, adShowNativeAdDownInfo?.adsourceId,
                            "ad_show",
                            adShowNativeAdDownInfo?.adType,
                            adShowNativeAdDownInfo?.networkPlacementId,
                            "广告曝光",
                            adShowNativeAdDownInfo!!.ecpm,
                            adShowNativeAdDownInfo!!.adSourceAppType,
                            adShowNativeAdDownInfo
                        )

                        //上报
                        AdEventReporter
                            .getInstance()
                            .reportEvent(
                                TimeUtils.now(),
                                adShowNativeAdDownInfo!!.ecpm,
                                2,
                                adShowNativeAdDownInfo!!.showId,
                                adShowNativeAdDownInfo!!.adSourceAppType,
                                adShowNativeAdDownInfo!!.networkPlacementId,
                                adShowNativeAdDownInfo!!.adsourceId,
                                adShowNativeAdDownInfo!!.networkPlacementId,
                                null
                            )
                    }

                }


            })
            // Rendering is asynchronous, and onRenderSuccess or onRenderFail decides what ends up
            // in the slot.
            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding.downAdContent
    }

    /**
     * Mirrors getExpressDownAdView for the upper slot, rendering into binding.nativeContent. The
     * layout width comes from mUpAdViewWidth instead of MATCH_PARENT, and the reports use
     * adNetworkName in place of adType.
     */
    private fun getExpressUpAdView(activity: Activity, ad: GMNativeAd): View? {
        try {
            if (ad.hasDislike()) {
                // Picking a dislike reason empties and hides the upper container for the rest of
                // this view's life, unless another ad is shown later.
                ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    override fun onSelected(position: Int, value: String?) {
                        binding.nativeContent.removeAllViews()
                        binding.nativeContent.visibility = View.GONE
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }

                    override fun onShow() {
                    }

                })
            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {
                override fun onAdClick() {
                    if (adShowNativeAdUpInfo != null) {
                        AdSourceReporter.reportClick(mUpCurrentNativeComposeCardAction,
                            adShowNativeAdUpInfo?.adsourceId, "ad_click",
                            adShowNativeAdUpInfo?.adNetworkName,
                            adShowNativeAdUpInfo?.networkPlacementId, "广告点击",
                            adShowNativeAdUpInfo?.showId, adShowNativeAdUpInfo!!.ecpm)
                    }
                }

                override fun onAdShow() {
                    // Uses the show eCPM when the ad and its eCPM are both present, and otherwise
                    // builds the info with a null eCPM.
                    mUpGMNativeAd?.showEcpm?.let {
                        adShowNativeAdUpInfo = AdShowInfo(mUpNativePlacementId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                            "Native",
                            it)
                    } ?: kotlin.run {
                        adShowNativeAdUpInfo = AdShowInfo(mUpNativePlacementId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                            "Native",null)
                    }
                    if (adShowNativeAdUpInfo != null) {
                        // Sends the show to AdSourceReporter and to the event reporter with the
                        // user id and type 2, matching the lower slot's reporting.
                        AdSourceReporter.reportShow(mUpCurrentNativeComposeCardAction,
                            adShowNativeAdUpInfo?.adsourceId, "ad_show",
                            adShowNativeAdUpInfo?.adNetworkName,
                            adShowNativeAdUpInfo?.networkPlacementId, "广告曝光",
                            adShowNativeAdUpInfo!!.ecpm, adShowNativeAdUpInfo!!.adSourceAppType,
                            adShowNativeAdUpInfo)
                        AdEventReporter.EventReporter.getInstance().reportAdShow(TimeUtils.getUserId(),
                            adShowNativeAdUpInfo!!.ecpm, 2,
                            adShowNativeAdUpInfo!!.showId,
                            adShowNativeAdUpInfo!!.adSourceAppType,
                            adShowNativeAdUpInfo!!.networkPlacementId,
                            adShowNativeAdUpInfo!!.adsourceId,
                            adShowNativeAdUpInfo!!.networkPlacementId, null)
                    }
                }

                override fun onRenderFail(view: View, msg: String, errorCode: Int) {
                    binding.nativeContent.visibility = View.GONE
                }

                override fun onRenderSuccess(width: Float, height: Float) {
                    // Returns early when the container is missing, so the express view is not
                    // detached from its current parent.
                    if (binding.nativeContent == null) {
                        return
                    }
                    val expressView = ad.expressView
                    if (expressView != null) {
                        UIUtils.removeFromParent(expressView)
                        // The width is mUpAdViewWidth converted by DensityUtil.dp2px, so the view
                        // spans the screen width measured in loadNativeUpAd; the height wraps the
                        // content.
                        val params = FrameLayout.LayoutParams(DensityUtil.dp2px(mUpAdViewWidth), FrameLayout.LayoutParams.WRAP_CONTENT)
                        binding.nativeContent?.removeAllViews()
                        binding.nativeContent?.addView(expressView, params)
                    }
                }
            })
            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding.nativeContent
    }

    /**
     * 前往提现，未登录时弹窗绑定微信
     */
    internal fun goToWithdrawal(isToWithdraw:Long) {
        // A logged-in user goes straight to MainActivity's reward cash page for this id.
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            sendWithDrawNotificationMainShowReward(isToWithdraw)
        } else {
            //绑定微信提现流程
            SmallVideoFragment.isToWithdraw = isToWithdraw
            val wxBuilder = BindWxDialog.BindWxBuilder(requireActivity())
            wxBuilder.setListener(object : BindWxDialog.WxListener() {
                override fun onClose() {
                    super.onClose()

                    // Closing the bind dialog re-requests user info to pick up any change to the
                    // login state.
                    AdEventReporter.EventReporter.getInstance().requestUserInfo(TimeUtils.getUserId(), { }, true)
                }
            })
            wxBuilder.build()
        }
    }

    /**
     * 插屏半屏
     */
    private fun interstitialHalfUnifyAdLoad() {
        // No load when ads are switched off in AppConfig.
        if (!AppConfig.isShowAd) {
            return
        }
        val mFailCount: Int = mHalfInterstitialDayFailCount
        // Loads stop after eight load failures. onInterstitialFullLoadFail increments the counter,
        // so after the eighth failure it reads 8 and interstitialLastLoad is no longer called.
        if (mFailCount < 8) {
            interstitialLastLoad()
        }
    }

    /**
     * Does nothing until initAdInterstitialHalfLoaderCallBack has created the manager. Otherwise
     * it points the manager at the current half-screen code id, then loads now or once the
     * mediation config arrives.
     */
    private fun interstitialLastLoad() {
        if (mAdInterstitialHalfManager != null) {
            mAdInterstitialHalfManager?.let {
                val codeId = AdSourceConfig.getInterstitialHalfVideoCodeId()
                it.codeId = codeId
                // 配置未加载完成时，等待配置回调后再加载
                if (GMMediationAdSdk.configLoadSuccess()) {
                    it.loadAd(codeId)
                } else {
                    GMMediationAdSdk.registerConfigCallback(it.configCallback)
                }
            }
            // A fresh show id is made on every load attempt, even when the load waits for the
            // config callback.
            mHalfInterstitialShowID = MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_HALF_INTERSTITIAL_TYPE")
        }
    }

    /**
     * 延迟规则弹窗，已在显示时不重复弹出
     */
    private fun onDelayedRuleClick(view: View) {
        Tracker.onClick(view)
        if (mDialogDelayedRule != null && mDialogDelayedRule!!.isShowing) {
            return
        }
        // DelayedRuleDialog is built straight from builder.activity, so this needs the fragment to
        // be attached.
        val builder = DelayedRuleDialog.Builder()
        builder.activity = activity
        val dialog = DelayedRuleDialog(builder.activity!!)
        dialog.binding.tvContent?.text = dialog.content
        dialog.binding.tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        // DelayedRuleClickListener gets both the dialog and the builder to handle the close
        // button.
        dialog.binding.btnClose.setOnClickListener(DelayedRuleClickListener(dialog, builder))
        val context = builder.activity
        // Shown only while the host activity is not finishing. The dialog is kept in
        // mDialogDelayedRule either way.
        if (context is Activity) {
            if (!context.isFinishing) {
                dialog.show()
                dialog.setCanceledOnTouchOutside(true)
            }
        }
        mDialogDelayedRule = dialog
    }

    /**
     * 金币进度条动画, 0.8s达到进度
     */
    private fun pbAnim(animPb: ProgressBar, process: Int) {
        // Animates from 0 to process over 800 ms with an accelerating curve. For process 60 the
        // bar moves slowly at first and reaches 60 at the end.
        val animator = ValueAnimator.ofInt(0, process)
        animator.duration = 800
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            animPb.progress = value
        }
        animator.start()
    }

    fun clearAdClickData() {
        // Empties the shared set of reported ids, so later reportOnce calls can report again. The
        // interstitial close handler calls this after each close.
        AdSourceReporter.reportedIds.clear()
    }

    fun getHeadBottonLineHight(): Int {
        return headBottonLineHight
    }

    fun getCashDownTimeUtils(): CashDownTimeUtils? {
        return cashDownTimeUtils
    }

    // 刷新剩余提现次数（refreshWithdrawTime 中调用）
    private fun showResidueWithdrawNum() {
        // Reads the remaining count from TimeUtils, so callers update TimeUtils first, as the
        // user-info callbacks do.
        val residueWithdrawNum = TimeUtils.getResidueWithdrawNum()
        binding.withdrawNumTv?.text = residueWithdrawNum.toString()
    }

    private fun sendComposeCardMoneyInterstitialFragmentEnd() {
        // Only the flag is cleared.
        if (isShowComposeCardMoneyInterstitialFragment) {
            isShowComposeCardMoneyInterstitialFragment = false
        }
    }

    /**
     * Needs both the loaded flag and a ready gmAd. The listener is attached right before showAd so
     * that the show, click and close callbacks reach initInterstitialListener's handlers. The flag
     * is cleared afterwards, so the next show needs a new load.
     */
    private fun showInterstitialHalfAd() {
        if (mLoadInterstitialHalfSuccess) {
            if (mAdInterstitialHalfManager != null && mAdInterstitialHalfManager?.gmAd != null && mAdInterstitialHalfManager?.gmAd?.isReady == true) {
                mAdInterstitialHalfManager?.gmAd?.setAdInterstitialFullListener(mGMInterstitialHalfAdListener)
                mAdInterstitialHalfManager?.gmAd?.showAd(activity)
                mAdInterstitialHalfManager?.notifyShow()
                mLoadInterstitialHalfSuccess = false
            }
        }
    }

    fun getAdShowInterstitialHalfInfo(): AdShowInfo? {
        return adShowInterstitialHalfInfo
    }

    fun getAdShowNativeAdDownInfo(): AdShowInfo? {
        return adShowNativeAdDownInfo
    }

    fun getAdShowNativeAdUpInfo(): AdShowInfo? {
        return adShowNativeAdUpInfo
    }

    fun getAdStartTime(): Long {
        return adStartTime
    }

    // 微信绑定状态返回后刷新登录界面（weatherBindStatus 中调用）
    private fun onWeatherBindStatus() {
        // The login UI is redrawn first, then MainActivity refreshes its own avatar; the cast
        // assumes MainActivity hosts the fragment.
        userLoginUI()
        if (activity != null) {
            (activity as MainActivity).refreshAv()
        }
    }

    /**
     * Starts WeChat authorization for binding. It returns without doing anything when there is no
     * user id (id ≤ 0), when the user is already logged in, or when WeChat is not installed; the
     * last case shows a toast.
     */
    fun bingWX() {
        val userId = TimeUtils.getUserId()
        if (userId <= 0) {
            return
        }

        // 用户已经登录了微信，则不再发起授权
        val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
        if (isUserLogin) {
            return
        }
        // The API object is created with the app id string shown here and with signature checking
        // set to false.
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
        /******判断是否安装了微信客户端 */
        if (api != null && api.isWXAppInstalled) {
        } else {
            ToastUtils.show(getString(R.string.string_no_install_wx))
            return
        }
        // The pending withdrawal id and the bind source type are cleared before the auth request,
        // so this login is not tied to a withdrawal.
        SmallVideoFragment.isToWithdraw = 0L
        MainActivity.wx_bind_form_type = 0
        // SendAuth.Req with scope snsapi_userinfo asks WeChat for profile access. The result
        // returns through the WeChat SDK callback and not through this method.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api?.sendReq(req)
    }

    /**
     * Delivered on the main thread by EventBus. A null event is ignored, and any other event
     * starts goToWithdrawal with its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickWithdrawlBtn(event: ClickWithdrawlBtnEvent?) {
        if (event != null) {
            goToWithdrawal(event.id)
        }
    }

    /**
     * Runs after the delayed-withdraw reward video closes. A logged-in user withdraws at once
     * through delayWithdraw; otherwise isDelayWithdrawal is set and the bind dialog opens, so the
     * bind result can resume the delayed path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithDrawRewardPlayClose(event: DelayWithdrawRewardPlayCloseEvent?) {
        if (event != null) {
            val isToWithdraw = event.id
            val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
            SmallVideoFragment.isToWithdraw = isToWithdraw
            if (isUserLogin) {
                val e = DelayWithdrawEvent(isToWithdraw)
                delayWithdraw(e)
            } else {
                SmallVideoFragment.isDelayWithdrawal = true
                BindWxDialog.BindWxBuilder(requireActivity()).build()
            }
        }
    }

    /**
     * The remaining-count check comes first and applies even to a null event: at 0 or less it
     * shows a toast and sends no request. The request itself runs on the Bolts background
     * executor, and its result comes back on the UI thread through WithdrawRequestObserver into
     * the callback below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithdraw(event: DelayWithdrawEvent?) {
        if (TimeUtils.getResidueWithdrawNum() <= 0) {
            AnimatorUtils.showToast(AppContext.context, R.string.string_no_withdrawal_count)
            return
        }
        if (event != null) {
            val isToWithdraw = event.id
            if (activity != null) {
                val userId = TimeUtils.getUserId()
                val o = object : WithdrawCallback {
                    override fun onSuccess(withdrawal: VWithdrawal?) {
                        // The success dialog opens only for a positive amount; a zero result still
                        // triggers the list reload below.
                        if (withdrawal != null && withdrawal.withdrawalCash > 0) {
                            if (dialogWithdrawalSucess == null || !dialogWithdrawalSucess!!.isShowing) {
                                val builder: WithdrawalSuccessDialog.Builder = WithdrawalSuccessDialog.Builder(requireActivity())
                                // Formats the amount to two decimals, so 0.3 becomes "0.30".
                                builder.config.title = String.format("%.2f", withdrawal.withdrawalCash)
                                builder.config.listener = DelayWithdrawSubmitListener()
                                dialogWithdrawalSucess = builder.buildAndShow()
                            }
                        }
                        // Success and failure both reload page 1 of the tab in delayCheckType;
                        // they differ only in the callback that receives the list.
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, DelayWithdrawSuccessCallback(this@GetCashFragment))
                    }

                    override fun onFail() {
                        ToastUtils.show(resources.getString(R.string.get_withdrawal_fail))
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, DelayWithdrawFailCallback(this@GetCashFragment))
                    }

                }

                //提现请求
                Task.call(WithdrawRequest(userId, isToWithdraw), Task.BACKGROUND_EXECUTOR).continueWith(WithdrawRequestObserver(o), Task.UI_THREAD_EXECUTOR, null)
                // The pending id and bind type are cleared as soon as the request is queued,
                // before its result arrives.
                SmallVideoFragment.isToWithdraw = 0L
                MainActivity.wx_bind_form_type = 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithdrawDrawSuccess(event: DelayWithDrawSuccessEvent?) {
        AdEventReporter.getInstance()
                .loadCards(TimeUtils.getUserId(), delayCheckType
                        , 1, object : MergeCardListCallback {
                    override fun onSuccess(list: List<VMergeCard>?) {
                        // All five page states go back to 1 because the list now holds page 1
                        // again, so every tab's button returns to "查看更多".
                        allTypePage = 1
                        canWithdrawTypePage = 1
                        canMargeTypePage = 1
                        waitWithdrawTypePage = 1
                        timeOutTypePage = 1
                        if (list != null && list.isNotEmpty()) {
                            binding.delayCardListLayout?.visibility = View.VISIBLE
                            delayCashAdapter?.setAdapterData(list, true)
                            showDelayNoData(false)
                        } else {
                            showDelayNoData(true)
                        }
                        // Runs after the visibility changes above, because showMoreAndUp decides
                        // from delayCardListLayout's visibility whether moreButton appears.
                        showMoreAndUp()
                    }

                    override fun onFail() {
                    }
                })
        val userId = TimeUtils.getUserId()
        // The label refresh runs on success, on a null user and on failure alike. Only a non-null
        // user updates the counts in TimeUtils first.
        if (userId >= 0) {
            AdEventReporter.getInstance().loadUserInfo(userId, UserInfoCallbackWrapper(object : UserInfoCallback {
                override fun onFail() {
                    refreshWithdrawTime()
                }

                override fun onSucess(vUserInfo: VUserInfo?) {
                    if (vUserInfo != null) {
                        TimeUtils.setResidueWithdrawNum(vUserInfo.residueWithdrawNum)
                        TimeUtils.setMergeCardNum(vUserInfo.mergeCardNum)
                        refreshWithdrawTime()
                    } else {
                        refreshWithdrawTime()
                    }
                }
            }))
        }
    }

    /**
     * 权益兑换监听点击提现没有绑定设置为true 并 “刷新提现列表”
     */
    fun delayWithdrawlListener(isToWithdraw: Long) {
        // Login is read before the count check, but the count check decides first: with no
        // withdrawals left, only a toast is shown.
        val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
        if (TimeUtils.getResidueWithdrawNum() <= 0) {
            AnimatorUtils.showToast(AppContext.context, R.string.string_no_withdrawal_count)
            return
        } else {
            if (isUserLogin) {
                sendDelayWithDrawNotificationMainShowReward(isToWithdraw)
            } else {
                // Both statics are set so that the bind flow treats this as a delayed withdrawal
                // of this id.
                SmallVideoFragment.isToWithdraw = isToWithdraw
                SmallVideoFragment.isDelayWithdrawal = true
                val builder = BindWxDialog.BindWxBuilder(requireActivity())
                builder.setListener(object : BindWxDialog.WxListener() {
                    override fun onClose() {
                        super.onClose()
                        // Closing the bind dialog reloads page 1 of the current tab, whether or
                        // not a bind happened.
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, DelayWithdrawlCloseCallback(this@GetCashFragment))
                    }
                })
                builder.build()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getClickCashEvent(event: GetCashTabWxBindTypeEvent?) {
        // Ignores events while the fragment is detached, because the code below needs resources
        // and requireActivity.
        if (!isAdded) {
            return
        }
        if (event != null) {
            val isBindSucess = event.bindSuccess
            if (!isBindSucess) {
                return
            }
            // 提现逻辑
            var withdrawCash: Double = 0.0
            var isExplain: Int = 0
            var finalId = -1L
            val wxId = event.wxId
            // Finds the entry whose id equals the event's wxId in the shared list, copies its
            // explain type and amount, and removes it. For wxId 42 the result is finalId 42 and
            // one entry fewer. Only the first match is removed.
            val iterator = MainActivity.withdrawalDataList?.iterator()
            while (iterator?.hasNext() == true) {
                val next: VLuckWithdrawal.ResultDTO.UserWithdrawDTO? = iterator.next()
                if (next?.id == wxId) {
                    finalId = wxId
                    isExplain = next.isExplain
                    withdrawCash = next.withdrawCash
                    iterator.remove()
                    refreshDownTimeView()
                    break
                }
            }

            // With no match, finalId stays −1: a failure toast is shown and the withdrawal list is
            // refetched instead of opening the dialog.
            if (finalId < 0) {
                ToastUtils.show(resources.getString(R.string.get_withdrawal_fail))
                AdEventReporter.getInstance()
                        .loadWithdrawals(TimeUtils.getUserId(), object : WithdrawalListCallback {
                            override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                                refreshDownTimeView()
                            }

                            override fun onFail() {

                            }
                        }, false)
                return
            }

            // The dialog shows the amount and explain type of the matched entry. Its load event
            // calls goToWithdrawal with finalId.
            val builder = WithdrawalDialog.Builder(requireActivity())
            builder.config.explainType = isExplain
            builder.config.amount = withdrawCash

            builder.setEventListener(object : WithdrawalDialog.EventListener() {
                override fun onClose() {
                    super.onClose()
                }

                override fun onWithdrawalLoad() {
                    super.onWithdrawalLoad()
                    goToWithdrawal(finalId) // 调用提现方法
                }
            })
            dialogWithdrawal = builder.build()
        }
    }

    /**
     * Creates the half-screen manager with its load callbacks. An ad that finishes loading is
     * shown at once only if the tab is visible and no interstitial has closed during this visit.
     */
    fun initAdInterstitialHalfLoaderCallBack() {
        mAdInterstitialHalfManager =
            AdInterstitialHalfManager(activity, object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullAdLoad() {
                    // The flag is what showInterstitialHalfAd, showInterstitialHalf and
                    // showComposeCardMoneyInterstitialFragment check before showing.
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
                    // A cached ad counts as loaded but is not shown automatically.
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
                    // Each failure adds to the count that interstitialHalfUnifyAdLoad compares
                    // against 8.
                    mHalfInterstitialDayFailCount++
                }

            })
    }

    /**
     * Builds the listener that showInterstitialHalfAd attaches to gmAd, so it must run before the
     * first show. interstitialHalfUnifyNoCacheAdLoad calls it before creating the manager.
     */
    fun initInterstitialListener() {
        mGMInterstitialHalfAdListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullShow() {//广告展示

                // The click flags are reset on each show, and adStartTime is set so the close
                // handler can measure how long the ad was on screen.
                VodApp.isAdOnClick = false
                isInterstitialAdClick = false

                adStartTime = System.currentTimeMillis()
                //获取展示时的 ecpm 信息
                val ecpm = if (mAdInterstitialHalfManager?.interstitialAd == null) null
                else mAdInterstitialHalfManager?.interstitialAd?.showEcpm

                // The show info always carries the current half-screen code id; only the eCPM
                // depends on whether the SDK provided one.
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

                // The show is reported to AdSourceReporter and AdReporter. The type string is the
                // compose-card one while isShowComposeCardMoneyInterstitialFragment is set.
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
                    // Only the gdt network gets the user ID as media extra data.
                    if (!it.mNetWorkName.isNullOrEmpty() && "gdt" == it.mNetWorkName) {
                        val userId = TimeUtils.getUserId()
                        val mdExt: MutableMap<String, String> = HashMap()
                        mdExt["user_id"] = userId.toString()
                        GlobalSetting.setMediaExtData(mdExt, false)
                    }
                }
                // Marks in AppConfig that an ad has been shown.
                AppConfig.adShowFlag = true
                // The last ad id is cleared after every show, whatever the network.
                TimeUtils.setLastAdId("")
            }

            // With no show id from a load, a new one is made from the device id, time and type.
            // The failure is then reported with a zero eCPM under that id.
            override fun onInterstitialFullShowFail(adError: AdError) {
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

                // A failed compose-card show clears its flag here, as a close does.
                if (isShowComposeCardMoneyInterstitialFragment) {
                    sendComposeCardMoneyInterstitialFragmentEnd()
                }
            }

            override fun onInterstitialFullClick() {
                // reportOnce is used for the click, and clearAdClickData empties its shared id set
                // after each close.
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

                // The app-wide click flag goes up on every click, while the local flag only
                // records the first click.
                VodApp.isAdOnClick = true
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            override fun onRewardVerify(p0: RewardItem) {
            }

            // Counts a daily use when TimeUtils has day counting on, and sets
            // isCurrentCloseInterstitial so the reload started below is not shown automatically
            // during this visit.
            override fun onInterstitialFullClosed() {//| 插屏关闭回调

                //当日使用次数
                if (TimeUtils.isDayCountEnabled()) {
                    TimeUtils.setDayCount(TimeUtils.getDayCount() + 1)
                }
                isCurrentCloseInterstitial = true
                if (null != adShowInterstitialHalfInfo) {
                    // The duration is measured only when a show set adStartTime, and adStartTime
                    // is then zeroed so a second close callback cannot report the same show again.
                    // A show at 10 000 ms and a close at 25 500 ms give 15 500 ms, which is
                    // reported as 15 seconds.
                    if (adStartTime > 0 && null != adShowInterstitialHalfInfo) {
                        val showDuration: Long = System.currentTimeMillis() - adStartTime
                        adStartTime = 0

                        var clientTraceId = TimeUtils.getLastShowTime()
                        var openId = adShowInterstitialHalfInfo?.mShowId.toString()
                        // The duration report runs on a Bolts background thread, using the last
                        // show time as the trace id and the show id as the open id.
                        Task.callInBackground(
                            AdReportRequest(
                                clientTraceId,
                                openId,
                                "",
                                showDuration,
                                2,
                                { }
                            )
                        )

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

                // Runs after the reload request, so clicks on the next ad can be reported again.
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
        // Without an activity mDownAdFeedManager stays null, and the loadAd call in
        // loadNativeDownAd is skipped by its safe call.
        if (activity == null) return

        //Android系统的全局上下文
        val context: Context = AppContext.context
        val adspece =
            AnimatorUtils.dimenToPx(context, R.dimen.qb_px_24, context)
        // The width leaves room for the qb_px_24 spacing: a 360 dp screen with 24 of spacing gives
        // 336.
        mDownAdViewWidth = (UIUtils.getScreenWidthDp(context) - adspece).toInt()
        mDownAdViewHeight = (mDownAdViewWidth / 0.9).toInt()
        mDownNativePlacementId = AdSourceConfig.getNativeWithdrawalDownCodeId()
        mDownCurrentNativeComposeCardAction =
            "native_whitdrawal_down"
        mDownAdFeedManager = AdFeedManager(activity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty result is ignored and leaves the previous ad and flag as they were.
                if (ads.isEmpty()) return
                mDownLoadNativeAdSuccess = true
                mDownGMNativeAd = ads[0]

                AdSourceReporter.reportRequestSuccess(
                    mDownCurrentNativeComposeCardAction, "", "ad_request_success", "", "", 0.0
                )

                // While the tab is hidden, the loaded ad stays in mDownGMNativeAd with its success
                // flag set.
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

                // A load failure hides the whole lower ad layout, not just the content container.
                binding.downAdLayout.setVisibility(View.GONE)
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGetCashBinding.inflate(inflater, container, false)
        // onDestroyView unregisters, so every new view registers the page again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    /**
     * Unregisters from EventBus, destroys the interstitial and detaches its callbacks, then
     * releases both feed managers. Setting the managers to null makes the next view create new
     * ones, because loadNativeUpAd and loadNativeDownAd both create a manager when the field is
     * null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (mAdInterstitialHalfManager != null) {
            mAdInterstitialHalfManager!!.interstitialFullAd?.destroy()
            mAdInterstitialHalfManager!!.loadCallback = null
            mAdInterstitialHalfManager!!.adListener = null
            GMMediationAdSdk.unregisterConfigCallback(mAdInterstitialHalfManager!!.configCallback)
        }
        if (mUpAdFeedManager != null) {
            mUpAdFeedManager!!.release()
            mUpAdFeedManager = null
        }
        if (mDownAdFeedManager != null) {
            mDownAdFeedManager!!.release()
            mDownAdFeedManager = null
        }
    }

    /**
     * Sets the real tab listeners and replaces the empty ones set earlier in onViewCreated. Each
     * tab acts only when it changes delayCheckType: it shows the card list, hides the empty view
     * and the records list, sets the button label from that tab's page state, and rebuilds the
     * amount grid.
     */
    private fun radioButtonClick() {
        binding.tabWithdrawing.setOnClickListener {
            if (delayCheckType != 1) {
                delayCheckType = 1
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()
                when (canWithdrawTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.tabReinvest.setOnClickListener {
            if (delayCheckType != 2) {
                delayCheckType = 2
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()
                when (canMargeTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }
        }
        // tabAllCount and tabAll both select type 0 and run the same steps.
        binding.tabAllCount.setOnClickListener {
            if (delayCheckType != 0) {
                delayCheckType = 0
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()

                when (allTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }
        }

        binding.tabAll.setOnClickListener {
            if (delayCheckType != 0) {
                delayCheckType = 0
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()

                when (allTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }

        }

        binding.tabWaiting.setOnClickListener {
            if (delayCheckType != 3) {
                delayCheckType = 3
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()
                when (waitWithdrawTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.tabFailed.setOnClickListener {
            if (delayCheckType != 4) {
                delayCheckType = 4
                binding.delayCardListLayout.visibility = View.VISIBLE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
                showMoreAndUp()
                when (timeOutTypePage) {
                    1 -> binding.moreButton.setText("查看更多")
                    2 -> binding.moreButton.setText("收起")
                    3 -> binding.moreButton.setText("刷新")
                }
                filterCashData(false)
            }
        }
        // Type 5 shows the withdrawal records in place of the card list. The shared MainActivity
        // list is used when it has entries; otherwise it is fetched first.
        binding.tabWithdrawList.setOnClickListener {
            if (delayCheckType != 5) {
                delayCheckType = 5
                binding.delayCardListLayout.visibility = View.GONE
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.VISIBLE
                if (getWithdrawalAdapter != null) {
                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                    } else {
                        // The callback reads MainActivity.withdrawalDataList instead of its list
                        // parameter, so the result is the shared list after the fetch; an empty
                        // list clears the adapter.
                        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                            override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                                if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                    binding.withdrawListLayout.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                } else {
                                    binding.withdrawListLayout.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }

                            override fun onFail() {
                                binding.withdrawListLayout.visibility = View.VISIBLE
                                getWithdrawalAdapter!!.setAdapterData(null)
                            }
                        })
                    }
                } else {
                    // This branch runs only when getWithdrawalAdapter is null, and each callback
                    // checks the adapter again before using it.
                    AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                        override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>) {
                            if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                if (getWithdrawalAdapter != null) {
                                    binding.withdrawListLayout.visibility = View.GONE
                                    getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                }
                            } else {
                                if (getWithdrawalAdapter != null) {
                                    binding.withdrawListLayout.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        }

                        override fun onFail() {
                            binding.withdrawListLayout.visibility = View.VISIBLE
                            getWithdrawalAdapter?.setAdapterData(null)
                        }
                    })
                }
            }
        }
    }

    /**
     * 筛选价格区域
     */
    private fun filterCashData(needResPos: Boolean) {
        // The balance label is refreshed from TimeUtils whenever the grid is rebuilt.
        binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
        if (getActivity() != null) {
            // The drawable is cast to BitmapDrawable, so get_group_btn_50_bg must be a bitmap
            // resource or the cast throws.
            val drawable = resources.getDrawable(R.drawable.get_group_btn_50_bg)
            val bitmapDrawable = drawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            // Each call replaces settingGetCashAdapter with a new instance built from the current
            // balance and needResPos; the new one takes over the previous one's listener.
            val previous = settingGetCashAdapter
            settingGetCashAdapter = SettingGetCashAdapter(getActivity(), needResPos, bitmap)
            previous?.cashListener?.let { settingGetCashAdapter!!.setCheckedCashListener(it) }
            // Eleven slots. Once the balance check passes, the last one is always set to −101 and
            // the slot picked by the balance to −102. checkId shows −101 as "答题获得" and −102 as
            // "余额不足".
            val cashSettingArr = arrayOf(5, 10, 50, 100, 150, 200, 250, 300, 350, 400, 10000000)
            if (TimeUtils.getBalance() != null) {
                val balance = TimeUtils.getBalance()
                var idx: Int = -1
                // Exact matches are tested first, then inclusive ranges in order, so a value on a
                // boundary goes to the lower range: 5.0 gives 0 and 10.0 gives 1. For example,
                // 37.5 falls in 10.0..50.0, giving idx 2 and [5, 10, −102, 100, …, 400, −101].
                when (balance.toDouble()) {
                    50.0 -> idx = 2
                    100.0 -> idx = 3
                    150.0 -> idx = 4
                    200.0 -> idx = 5
                    250.0 -> idx = 6
                    300.0 -> idx = 7
                    350.0 -> idx = 8
                    400.0 -> idx = 9
                    in 0.0..5.0 -> idx = 0
                    in 5.0..10.0 -> idx = 1
                    in 10.0..50.0 -> idx = 2
                    in 50.0..100.0 -> idx = 3
                    in 100.0..150.0 -> idx = 4
                    in 150.0..200.0 -> idx = 5
                    in 200.0..250.0 -> idx = 6
                    in 250.0..300.0 -> idx = 7
                    in 300.0..350.0 -> idx = 8
                    in 350.0..400.0 -> idx = 9
                }
                // A negative balance or one above 400 matches nothing and falls back to index 9,
                // the 400 slot.
                if (idx == -1) {
                    idx = (cashSettingArr.size - 2)
                }
                for (i in cashSettingArr.indices) {
                    if (i == idx) {
                        cashSettingArr[i] = -102
                    }
                    if (i == (cashSettingArr.size - 1)) {
                        cashSettingArr[i] = -101
                    }
                }
            }
            // The adapter is set on the grid again, so it redraws with the marked array.
            settingGetCashAdapter!!.setCashSettingArr(cashSettingArr)
            binding.cashGrid.setAdapter(settingGetCashAdapter)
        }
    }

    /**
     * Redraws the amount grid from the login state and balance, using a ten-slot array with no
     * trailing slot. It dereferences settingGetCashAdapter with !!, which is why onViewCreated
     * creates the adapter before calling it.
     */
    fun userLoginUI() {
        val cashSettingArr = arrayOf(5, 10, 50, 100, 150, 200, 250, 300, 350, 400)

        if (!TimeUtils.isLogin()) {
            // Logged out: index 8, the 350 slot, becomes −101, which checkId labels "答题获得".
            val idx: Int = (cashSettingArr.size - 2)
            for (i in cashSettingArr.indices) {
                if (i == idx) {
                    cashSettingArr[i] = -101
                }
            }
            settingGetCashAdapter!!.setCashSettingArr(cashSettingArr)
            binding.cashGrid.setAdapter(settingGetCashAdapter)
        } else {
            if (TimeUtils.getBalance() != null) {
                val balance = TimeUtils.getBalance()
                var idx: Int = -1
                when (balance.toDouble()) {
                    50.0 -> idx = 2
                    100.0 -> idx = 3
                    150.0 -> idx = 4
                    200.0 -> idx = 5
                    250.0 -> idx = 6
                    300.0 -> idx = 7
                    350.0 -> idx = 8
                    400.0 -> idx = 9
                    in 0.0..5.0 -> idx = 0
                    in 5.0..10.0 -> idx = 1
                    in 10.0..50.0 -> idx = 2
                    in 50.0..100.0 -> idx = 3
                    in 100.0..150.0 -> idx = 4
                    in 150.0..200.0 -> idx = 5
                    in 200.0..250.0 -> idx = 6
                    in 250.0..300.0 -> idx = 7
                    in 300.0..350.0 -> idx = 8
                    in 350.0..400.0 -> idx = 9
                }
                // Logged in: unlike filterCashData, an unmatched balance marks the last slot
                // (index 9, 400) with −102. For example, a balance of 120 marks index 4, the 150
                // slot.
                if (idx == -1) {
                    idx = (cashSettingArr.size - 1)
                }
                for (i in cashSettingArr.indices) {
                    if (i == idx) {
                        cashSettingArr[i] = -102
                    }
                }
            }
            settingGetCashAdapter!!.setCashSettingArr(cashSettingArr)
            binding.cashGrid.setAdapter(settingGetCashAdapter)
        }


        //刷新UI
        binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
        // The login prompt stays laid out but invisible once the user is logged in.
        binding.loginText.visibility = if (TimeUtils.isLogin()) View.INVISIBLE else View.VISIBLE
    }

    private fun refreshWithdrawTime() {
        // Shows the remaining count with the 张 suffix, for example "3张".
        binding.tabAllCount.text = ("${TimeUtils.getResidueWithdrawNum()}张")
        showResidueWithdrawNum()
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        binding.tabWithdrawList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.tabWithdrawList.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Shows the empty view when the first-download flag is not set, or when MainActivity's
     * addGoldTime is 0 or less, or when the give-max flag is set; otherwise it only hides the
     * empty view. It assumes the host is MainActivity.
     */
    private fun refreshGetChanceView() {
        if (getActivity() != null) {
            val activity = getActivity() as MainActivity
            //判断是否是有次数
            if (!TimeUtils.getAddGoldFirstDownLoad()) {
                showDelayNoData(true)
            } else {//判断次数是否用完
                if (activity.addGoldTime <= 0 || TimeUtils.getAddGoldGiveMax()) {
                    showDelayNoData(true)
                } else {
                    showDelayNoData(false)
                }
            }
        }
    }

    fun refreshDownTimeView() {//倒计时刷新没获得延迟复投的数据
        if (getActivity() != null) {
            // For a logged-out user, the empty view and the records list are both hidden and
            // nothing is fetched.
            if (!TimeUtils.isLogin()) {//未登录
                binding.delayEmptyLayout.visibility = View.GONE
                binding.withdrawListLayout.visibility = View.GONE
            } else {
                // When binding.tabWaiting is checked, the shared cached list is used. Other tabs fetch the
                // withdrawal list and render the list from the callback.
                if (binding.tabWaiting.isChecked) {//待提现页
                    getWithdrawalAdapter?.run {
                        if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.isNotEmpty()) {
                            setAdapterData(MainActivity.withdrawalDataList)
                        } else {
                            setAdapterData(null)
                        }
                    } ?: getWithdrawalAdapter?.setAdapterData(null)
                } else {
                    // This branch uses the fetched list parameter directly, and a failed fetch
                    // leaves the adapter as it was.
                    AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(),
                            object : WithdrawalListCallback {
                                override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                                    if (list?.isNotEmpty() == true) {
                                        getWithdrawalAdapter?.setAdapterData(list)
                                    } else {
                                        getWithdrawalAdapter?.setAdapterData(null)
                                    }
                                }

                                override fun onFail() {
                                }
                            })
                }
            }
        }
    }

    fun showDelayNoData(isShow: Boolean) {
        // Only the empty view stays visible. Because showMoreAndUp reads delayCardListLayout's
        // visibility, calling it after this hides moreButton.
        if (isShow) {
            binding.delayCardListLayout.visibility = View.GONE
            binding.delayEmptyLayout.visibility = View.VISIBLE
            binding.withdrawListLayout.visibility = View.GONE
        } else {
            // This only hides delayEmptyLayout. It does not make delayCardListLayout visible again, so callers that need delayCardListLayout show it
            // themselves.
            binding.delayEmptyLayout.visibility = View.GONE
        }
    }

    fun showMoreAndUp() {
        // moreButton is shown only while the card list delayCardListLayout is visible. Its label follows the page state of
        // the current tab.
        if (binding.delayCardListLayout.visibility == View.VISIBLE) {
            binding.moreButton.visibility = View.VISIBLE
            when (delayCheckType) {
                0 -> {
                    when (allTypePage) {
                        1 -> binding.moreButton.setText("查看更多")
                        2 -> binding.moreButton.setText("收起")
                        3 -> binding.moreButton.setText("刷新")
                    }
                }
                1 -> {
                    when (canWithdrawTypePage) {
                        1 -> binding.moreButton.setText("查看更多")
                        2 -> binding.moreButton.setText("收起")
                        3 -> binding.moreButton.setText("刷新")
                    }
                }
                2 -> {
                    when (canMargeTypePage) {
                        1 -> binding.moreButton.setText("查看更多")
                        2 -> binding.moreButton.setText("收起")
                        3 -> binding.moreButton.setText("刷新")
                    }
                }
                3 -> {
                    when (waitWithdrawTypePage) {
                        1 -> binding.moreButton.setText("查看更多")
                        2 -> binding.moreButton.setText("收起")
                        3 -> binding.moreButton.setText("刷新")
                    }
                }
                4 -> {
                    when (timeOutTypePage) {
                        1 -> binding.moreButton.setText("查看更多")
                        2 -> binding.moreButton.setText("收起")
                        3 -> binding.moreButton.setText("刷新")
                    }
                }

            }
        } else {
            binding.moreButton.visibility = View.GONE
        }
    }

    /**
     * Sets up the adapters and click listeners, starts the first user-info, merge-card and
     * withdrawal-list fetches, and ends by rebuilding the grid and resetting the tab to type 0.
     * The order matters: the grid adapter is created before userLoginUI, and the checked-cash
     * listener is set before filterCashData copies it to the new adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first grid adapter. filterCashData(true) at the end of this method replaces it and
        // copies the listener set further down onto the new one.
        settingGetCashAdapter = SettingGetCashAdapter()
        binding.cashGrid.setAdapter(settingGetCashAdapter)
        binding.cashGrid.setLayoutManager(GridLayoutManager(getActivity(), 2))
        getWithdrawalAdapter = GetWithdrawalAdapter(getActivity())
        binding.withdrawList.setAdapter(getWithdrawalAdapter)
        binding.withdrawList.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.withdrawList.setItemAnimator(DefaultItemAnimator())
        getWithdrawalAdapter?.run {
            // The adapter asks for a list refresh through this listener, which calls
            // refreshDownTimeView.
            setOnNeedRefreshListListener(object : GetWithdrawalAdapter.OnNeedRefreshListListener {
                override fun onRefreshList() {
                    refreshDownTimeView()
                }
            })
        }
        getResources().getDisplayMetrics()
        delayCashAdapter = DelayCashAdapter(getActivity())
        // onGoAnswer switches MainActivity to fragment index 0.
        delayCashAdapter!!.setLinstent(object : DelayCashAdapter.OnEventListener {
            override fun onGoAnswer() {
                if (getActivity() != null) {
                    (getActivity() as MainActivity).switchFragment(0)
                }
            }
        })
        // Withdraw taps on delayed cards go through delayWithdrawlListener, so they face the same
        // remaining-count and login checks.
        delayCashAdapter?.setOnGoToWithdrawalListener(object : DelayCashAdapter.OnGoToWithdrawalListener {
            override fun goToWithdrawal(id: Long) {
                delayWithdrawlListener(id)
            }

        })
        binding.delayList.setAdapter(delayCashAdapter)
        // The list sits inside NestedScrollView nestedScroll, so it scrolls with the outer view instead of on
        // its own.
        binding.delayList.setNestedScrollingEnabled(false)
        binding.delayList.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.delayList.setItemAnimator(DefaultItemAnimator())
        // After a successful merge, the balance is shown with two decimals and page 1 of the
        // current tab is reloaded.
        delayCashAdapter?.setMargeListener {
            if (it) {
                binding.balanceText.text = String.format("%.2f", TimeUtils.getBalance())
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
            }
        }
        // Runs after settingGetCashAdapter exists, since userLoginUI uses it with !!.
        userLoginUI()

        attentionAdapter = AttentionAdapter(getActivity())
        binding.attentionList.setAdapter(attentionAdapter)
        binding.attentionList.setLayoutManager(LinearLayoutManager(getActivity()))

        // The action is chosen from the button's current text, not from the page counters. Every
        // branch asks the server for page argument 1, and the branches differ in the counter they
        // set and in the type 0 "收起" case.
        binding.moreButton.setOnClickListener {
            var result = binding.moreButton.text.toString()
            if (result.contains("查看更多")) {
                // "查看更多" puts the current tab's state at 2, so the reloaded list's button reads
                // "收起".
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    1 -> {
                        canWithdrawTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    2 -> {
                        canMargeTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    3 -> {
                        waitWithdrawTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }
                    4 -> {
                        timeOutTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                }
            } else if (result.contains("收起")) {
                // For type 0, "收起" does not call the server. It redraws from the list cached in
                // TimeUtils by the initial fetch and treats an empty cache as no data. The other
                // types reload page 1 of their own type.
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 1
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null && datas.size > 0) {
                            showMoreAndUp()
                            binding.delayCardListLayout.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }

                    1 -> {
                        canWithdrawTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    2 -> {
                        canMargeTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    3 -> {
                        waitWithdrawTypePage = 1;
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    4 -> {
                        timeOutTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }


                }
            } else if (result.contains("刷新")) {
                // "刷新" puts the current tab back to state 1 and reloads, type 0 included.
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    1 -> {
                        canWithdrawTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    2 -> {
                        canMargeTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    3 -> {
                        waitWithdrawTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }

                    4 -> {
                        timeOutTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this))
                    }


                }
            }
        }



        binding.attentionButton.setOnClickListener {
            AdEventReporter.EventReporter.getInstance().shikuan(TimeUtils.getUserId()) {
                // A null or empty result changes nothing, so the attention list stays as it was.
                if (it == null || it.isEmpty()) {

                } else {
                    binding.attentionList.visibility = View.VISIBLE
                    attentionAdapter?.run {
                        setAdapterData(it)
                    }
                }
            }
        }

        // Shows the raw balance string until the formatted value is written at the end of this
        // method.
        binding.balanceText.text = "${TimeUtils.getBalance()}"
        binding.tabAllCount.setOnClickListener {
        }
        binding.tabAll.setOnClickListener {
        }
        binding.tabWaiting.setOnClickListener {
        }
        binding.tabFailed.setOnClickListener {
        }
        binding.tabWithdrawList.setOnClickListener {
        }
        binding.withdrawButton.setOnClickListener {
            AdEventReporter.EventReporter.getInstance().withWrawFoDua(TimeUtils.getUserId(),
                (settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(1))?.toInt() ?: 1, object : WithdrawalListCallback {
                override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    // Only a non-empty shared list leads to the records tab; otherwise nothing on
                    // the page changes.
                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                        // performClick runs the binding.tabWithdrawList listener, which switches to the
                        // records tab (5) before the list is shown.
                        binding.tabWithdrawList.performClick()
                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                    }
                }

                override fun onFail() {

                }
            })
        }
        binding.tabWithdrawing.setOnClickListener {
        }
        binding.tabReinvest.setOnClickListener {
        }
        // The empty listeners set just above are all replaced here. Calling this earlier would let
        // those no-op listeners win. binding.withdrawButton keeps its own listener because radioButtonClick
        // does not touch it.
        radioButtonClick()
        binding.settingIcon.setOnClickListener(OpenSettingsClickListener(binding.settingIcon, 800, this))
        binding.ruleOneIcon.setOnClickListener(RuleOneDialogClickListener(binding.ruleOneIcon, 800, this))
        binding.ruleTwoIcon.setOnClickListener(RuleTwoDialogClickListener(binding.ruleTwoIcon, 800, this))
        // Opens the delayed-rule dialog through onDelayedRuleClick, which skips the open while one
        // is already showing.
        binding.delayRuleButton.setOnClickListener { onDelayedRuleClick(it) }
        binding.withdrawListEntry.setOnClickListener(WithdrawalListClickListener(binding.withdrawListEntry, 800, this))
        binding.goAnswer.setOnClickListener(SwitchToHomeClickListener(binding.goAnswer, 800, this))
        binding.medalImage.setOnClickListener(BindWxClickListener(binding.medalImage, 800, this))
        binding.loginText.setOnClickListener(BindWxTextClickListener(binding.loginText, 800, this))

        binding.luckWithdrawButton.setOnClickListener {
            // Requires login. The amount is the first selected value, otherwise the adapter's icon
            // key at index 0.
            if (TimeUtils.isLogin()) {
                AdEventReporter.EventReporter.getInstance().getLuckWithdrawal(TimeUtils.getUserId(),
                        settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(0), object :
                        WithdrawalSuccessCallback {
                    override fun onSuccess(result: VBuyHBResult?) {
                        // A null result means the quota is used up. A non-null one reloads page 1
                        // of the current tab and asks for the reward list for the same amount.
                        if (result != null) {
                            AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, GetCashFragmentOnViewCreated4Callback1(this@GetCashFragment))
                            AdEventReporter.EventReporter.getInstance().withdrawListReward(TimeUtils.getUserId(),
                                (settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(0))?.toDouble() ?: 0.0, TimeUtils.getUserId(),
                                Consumer {
                                    if (it == null || it.isEmpty()) {

                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(it)
                                    }
                                })
                        } else {
                            ToastUtils.show("当前您的提现额度已用完")
                        }
                    }

                    override fun onFail(error: String) {
                        // The error string "401" maps to the low-balance toast, and any other
                        // error to the general retry toast.
                        if ("401" == error) {
                            ToastUtils.show("当前余额不足")
                        } else {
                            ToastUtils.show("领取失败，请刷新试试！")
                        }
                    }
                })
            } else {
                ToastUtils.show("未登录，请登录重试")
            }
        }
        // Sets the button from the tapped slot. The background goes back to the normal drawable
        // first, so only −102 leaves the dimmed one in place. −101 shows "答题获得", −102 shows
        // "余额不足", and any other id shows "立即提现".
        settingGetCashAdapter?.setCheckedCashListener(object : SettingGetCashAdapter.CheckedCashListener {
            override fun checkId(id: Int) {
                binding.withdrawButton?.background = resources?.getDrawable(R.drawable.get_group_btn_bg)
                if (-101 == id) {
                    binding.withdrawButtonText?.text = "答题获得"
                } else if (-102 == id) {
                    binding.withdrawButton?.background = resources?.getDrawable(R.drawable.get_group_btn_50_bg)
                    binding.withdrawButtonText?.text = "余额不足"
                } else {
                    binding.withdrawButtonText?.text = "立即提现"
                }
            }
        })
        // These pixel values set the scroll thresholds: lineHeight for the lower ad load, minHight
        // and headBottonLineHight for the snap window.
        lineHeight = DensityUtil.getDimen(R.dimen.qb_px_100)
        minHight = DensityUtil.getDimen(R.dimen.qb_px_30).toInt()
        headBottonLineHight = DensityUtil.getDimen(R.dimen.qb_px_230).toInt()
        binding.nestedScroll.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            //滑过指定高度且下方广告位可见时加载广告
            if (scrollY > lineHeight && !isNativesTwoOnlyState) {
                val rect = Rect()
                // getLocalVisibleRect is true when any part of binding.centerLine is on screen. The ad load
                // can therefore be requested on every qualifying scroll event, not just once.
                val local: Boolean = binding.centerLine.getLocalVisibleRect(rect)
                if (local) {//元素可见
                    loadNativeDownAd();
                }
            }

            // scrollY larger than oldScrollY means the content moved up. With minHight 30 and
            // headBottonLineHight 230, a first upward scroll that lands at 100 starts the snap.
            if (scrollY - oldScrollY > 0) { //向下滑动  垂直滚动条距离顶部的距离
                if (isOneShowGetCash < 1 && scrollY > minHight && headBottonLineHight > scrollY) {

                    // A scroll event that arrives while the snap is still running is ignored. This
                    // keeps it from stacking a second animator on nestedScroll.
                    if (yTranslate != null && yTranslate!!.isRunning()) {
                        return@setOnScrollChangeListener
                    }
                    isOneShowGetCash++
                    val directY = binding.centerLine.getTop() - headBottonLineHight
                    // This scrolls nestedScroll so that binding.centerLine ends up headBottonLineHight pixels below
                    // the viewport top. For example, with centerLine.top at 900 and headBottonLineHight at
                    // 230, it animates to scrollY 670 over 250 ms.
                    yTranslate = ObjectAnimator.ofInt(binding.nestedScroll, "scrollY", *intArrayOf(scrollY, directY))

                    if (yTranslate != null) {
                        yTranslate!!.setDuration(250)
                    }
                    if (yTranslate != null) {
                        yTranslate!!.start()
                    }
                }
            }

        }
        val userId = TimeUtils.getUserId()
        val callbackWrapper = UserInfoCallbackWrapper(object : UserInfoCallback {
            override fun onFail() {
                refreshWithdrawTime()
            }

            override fun onSucess(info: VUserInfo?) {
                if (info != null) {
                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)
                    TimeUtils.setMergeCardNum(info.mergeCardNum)
                    refreshWithdrawTime()
                } else {
                    refreshWithdrawTime()
                }
            }
        })
        if (userId != null) {
            // The user-info fetch runs only for a non-negative id.
            if (userId.toLong() >= 0) {
                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
            }
        }


        //延迟复投合并数据拉取
        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), 0, 1,
            object : MergeCardListCallback {
                // A non-empty list resets the page states of types 1 to 4 and caches the list in
                // TimeUtils, where type 0's "收起" reads it. An empty list clears that cache.
                override fun onSuccess(mergelist: List<VMergeCard>?) {
                    if (mergelist != null && !mergelist.isEmpty()) {
                        canWithdrawTypePage = 1
                        canMargeTypePage = 1
                        waitWithdrawTypePage = 1
                        timeOutTypePage = 1
                        binding.delayCardListLayout?.visibility = View.VISIBLE
                        delayCashAdapter?.setAdapterData(mergelist, true)
                        showMoreAndUp()
                        showDelayNoData(false)
                        TimeUtils.setMergeCardList(mergelist)
                    } else {
                        TimeUtils.setMergeCardList(null)
                        allTypePage = 1
                        binding.delayCardListLayout?.visibility = View.GONE
                    }
                }

                override fun onFail() {
                    allTypePage = 1
                    binding.delayCardListLayout?.visibility = View.GONE
                }
            })

        //提现中数据渲染
        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
            // As elsewhere, the shared MainActivity list is shown in place of the callback's list
            // parameter.
            override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                if (!MainActivity.withdrawalDataList.isNullOrEmpty()) {
                    binding.withdrawListLayout?.visibility = View.VISIBLE
                    getWithdrawalAdapter?.setAdapterData(MainActivity.withdrawalDataList)
                }
            }

            override fun onFail() {
            }
        })

        // needResPos true is passed to the new grid adapter. Setting delayCheckType to 0
        // afterwards means the next tap on the type 0 tabs is ignored by their change check.
        filterCashData(true)
        delayCheckType = 0
        // Overwrites the raw balance set earlier with a two-decimal value, for example 12.5 as
        // "12.50".
        if (::binding.isInitialized) {
            binding.balanceText?.text = String.format("%.2f", TimeUtils.getBalance())
        }

        refreshGetChanceView()
    }

    /**
     * Runs on every tick, but only while the fragment is attached and the tab is visible. It
     * rebuilds the grid, refreshes the records list from the shared list, and steps the
     * delayed-cash timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTimeTickEvent(event: RefreshDownTickEvent?) {
        if (!isAdded) return

        if (!isGetCashVisible)  //如果当前不在提现
            return

        //刷新
        filterCashData(false)

        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList

        if (withdrawalDataList.isNullOrEmpty()) {
            binding.withdrawListLayout.setVisibility(View.GONE)
        } else {
            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }

        //更新延迟提现计时
        if (delayCashAdapter != null) {
            // times goes up by one per tick, so 5 becomes 6. At Long.MAX_VALUE it goes back to 0
            // instead of overflowing to a negative value.
            if (delayCashAdapter!!.times < Long.MAX_VALUE) {
                delayCashAdapter!!.times = delayCashAdapter!!.times + 1
            } else delayCashAdapter!!.times = 0

            // Every delayed-cash row is redrawn each tick so that each row's countdown is redrawn.
            delayCashAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * 刷新页面数据
     */
    fun refreshAllRecycler() {
        //再次筛选
        filterCashData(true)

        // Shares MainActivity's list rather than copying it. An empty or missing list hides the
        // records layout, and any other list is handed to the adapter.
        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList

        if (withdrawalDataList.isNullOrEmpty()) {
            binding.withdrawListLayout.setVisibility(View.GONE)
        } else {
            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }
    }

    /**
     * 刷新头像与等级勋章
     */
    fun refreshAV() {
        // Returns until the fragment is attached and the view is bound, because Glide and binding
        // are both needed.
        if (!isAdded) return

        if (!::binding.isInitialized) return

        var tempPortrait = ""
        // The head URL is read only for a logged-in user.
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            tempPortrait = TimeUtils.getUserHeadUrl()
        }

        var headPortraitIds = 0

        //等级勋章
        binding.medalImage?.visibility = View.VISIBLE
        // The medal image comes from the user level through RightCalculateUtil.medalByLevel and is
        // shown whatever the login state.
        headPortraitIds = RightCalculateUtil.medalByLevel(TimeUtils.getUserLevel())
        binding.medalImage?.setImageResource(headPortraitIds)


        //设置头像
        val portraitView = binding.userHead
        if (portraitView != null) {
            val options = RequestOptions.circleCropTransform()

            options.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)

            // A circle-cropped default portrait is loaded as the error request, so a failed load
            // still shows a round avatar.
            val thumbnail = Glide.with(this@GetCashFragment)
                .load(R.drawable.user_portrait)
                .apply(RequestOptions().circleCrop())

            Glide.with(this@GetCashFragment)
                .load(tempPortrait).apply(options).error(thumbnail).into(portraitView)
        }
    }

    /**
     * 移除与事件 id 相同的提现项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDownList(refreshDownTime: RefreshDownTime) {
        // Removes every entry with the event's id from the adapter's own list, skipping null
        // entries. It redraws only if something was removed, and hides the records layout when the
        // list becomes empty.
        val id = refreshDownTime.id

        var isRefresh = false

        if (getWithdrawalAdapter != null) {
            val items: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                getWithdrawalAdapter!!.adapterList
            if (items != null) {
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val obj = iterator.next()
                    if (obj == null) continue

                    if (obj.id == id) {
                        iterator.remove()
                        isRefresh = true
                    }
                }
            }
        }


        if (isRefresh) {
            if (getWithdrawalAdapter != null) {
                if (getWithdrawalAdapter!!.adapterList.isNullOrEmpty()) {
                    binding.withdrawListLayout.setVisibility(View.GONE)
                } else {
                    getWithdrawalAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Asks MainActivity to show the reward cash page for this withdrawal id, and does nothing when
     * the fragment is detached.
     */
    fun sendWithDrawNotificationMainShowReward(id: Long) {
        if (activity != null) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.showWithDrawRewardCashFragment(id)
        }
    }

    /**
     * The delayed-withdrawal version of the call above, under the same detached check.
     */
    fun sendDelayWithDrawNotificationMainShowReward(id: Long) {
        if (activity != null) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.showDelayWithDrawRewardCashFragment(id)
        }
    }

    /**
     * The visibility flag is stored before the binding check, so ad callbacks see the right value
     * even before the view exists. Visible: loads both ad slots, refetches user info, lucky
     * withdrawals and merge cards, scrolls to the top and resets the grid and tab. Hidden: resets
     * the per-visit flags, stops the timers and animators, hides the ad containers and dismisses
     * open rule dialogs.
     */
    override fun setUserVisibleHint(isGetCashVisible: Boolean) {
        Tracker.setUserVisibleHint(this, isGetCashVisible)
        super.setUserVisibleHint(isGetCashVisible)
        this.isGetCashVisible = isGetCashVisible
        if (!::binding.isInitialized) return
        if (isGetCashVisible) {
            loadNativeUpAd()
            // The lower ad is only loaded once its anchor view is on screen
            Task.delay(200L).continueWith(Continuation<Void, Void> {
                if (binding.centerRightGetBg.getLocalVisibleRect(Rect())) {
                    loadNativeDownAd()
                }
                null
            }, Task.UI_THREAD_EXECUTOR, null)
            val userId = TimeUtils.getUserId()
            val userInfoCallback = object : UserInfoCallback {
                override fun onFail() {
                    refreshWithdrawTime()
                }

                override fun onSucess(info: VUserInfo?) {
                    if (info != null) {
                        TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)
                        TimeUtils.setMergeCardNum(info.mergeCardNum)
                        refreshWithdrawTime()
                    } else {
                        refreshWithdrawTime()
                    }
                }
            }
            if (userId != null && userId >= 0L) {
                AdEventReporter.EventReporter.getInstance().getUserInfo(userId, UserInfoCallbackWrapper(userInfoCallback))
            }
            AdEventReporter.EventReporter.getInstance().getLuckWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                    // The binding check is repeated because the callback can arrive after the view
                    // is gone.
                    if (!list.isNullOrEmpty() && this@GetCashFragment::binding.isInitialized) {
                        binding.luckWithdrawLayout?.visibility = View.VISIBLE
                    }
                }

                override fun onFail() {
                }
            })
            AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), 0, 1, object : MergeCardListCallback {
                override fun onFail() {
                    allTypePage = 1
                    if (this@GetCashFragment::binding.isInitialized) {
                        binding.loseCashLayout?.visibility = View.GONE
                    }
                }

                // Same handling as onViewCreated's merge fetch, except that loseCashLayout is
                // toggled here and the adapter gets a third argument set to true.
                override fun onSuccess(list: List<VMergeCard>?) {
                    if (!list.isNullOrEmpty()) {
                        canWithdrawTypePage = 1
                        canMargeTypePage = 1
                        waitWithdrawTypePage = 1
                        timeOutTypePage = 1
                        if (this@GetCashFragment::binding.isInitialized) {
                            binding.loseCashLayout?.visibility = View.VISIBLE
                        }
                        delayCashAdapter?.setAdapterData(list, true, true)
                        showMoreAndUp()
                        showDelayNoData(false)
                        TimeUtils.setMergeCardList(list)
                    } else {
                        TimeUtils.setMergeCardList(null)
                        allTypePage = 1
                        if (this@GetCashFragment::binding.isInitialized) {
                            binding.loseCashLayout?.visibility = View.GONE
                        }
                    }
                }
            })
            if (::binding.isInitialized) {
                // Each visit starts at the top, so the scroll snap and lower-ad thresholds apply
                // again from scrollY 0.
                binding.nestedScroll.scrollTo(0, 0)
                refreshDownTimeView()
                refreshGetChanceView()
                binding.luckWithdrawLayout?.visibility = View.GONE
            }
            filterCashData(true)
            delayCheckType = 0
            if (::binding.isInitialized) {
                binding.allMoneyText?.text = String.format("%.2f", TimeUtils.getCashAmount())
            }
            MainActivity.showWidthDrawRed = false
            if (activity != null) {
                (activity as MainActivity).withdrawTipIsShow(true)
            }
            // Resumes ads that are already loaded. New ads arrive through the loads started above.
            if (mUpGMNativeAd != null) {
                mUpGMNativeAd?.resume()
            }
            if (mDownGMNativeAd != null) {
                mDownGMNativeAd?.resume()
            }
        } else {
            // Resetting these lets the next visit snap once more, load the lower ad again and show
            // an interstitial automatically.
            isOneShowGetCash = 0
            isNativesTwoOnlyState = false
            isCurrentCloseInterstitial = false
            val adapter = delayCashAdapter
            if (adapter != null) {
                adapter.times = 0L
                // Running row animators are cancelled so they do not keep going while the tab is
                // hidden.
                if (!adapter.animMap.isNullOrEmpty()) {
                    for (entry in adapter.animMap.entries) {
                        entry.value.cancel()
                    }
                }
            }
            cashDownTimeUtils?.cancel()
            if (::binding.isInitialized) {
                binding.cashTypeGroup?.clearCheck()
            }
            if (::binding.isInitialized) {
                binding.upNativeAdContainer?.visibility = View.GONE
                binding.downNativeAdContainer?.visibility = View.GONE
            }
            if (mDialogActivityRule != null) {
                if (mDialogActivityRule?.isShowing == true) {
                    mDialogActivityRule?.dismiss()
                }
                mDialogActivityRule = null
            }
            if (mDialogDelayedRule != null) {
                if (mDialogDelayedRule?.isShowing == true) {
                    mDialogDelayedRule?.dismiss()
                }
                mDialogDelayedRule = null
            }
        }
    }

    /**
     * Returns when the fragment has no activity. The placement, action tag and width are refreshed
     * on each call, and one ad is requested at the screen width in dp.
     */
    fun loadNativeUpAd() {
        val act = activity ?: return
        mUpNativePlacementId = AdSourceConfig.getNativeWithdrawalUpCodeId()
        mUpCurrentNativeComposeCardAction = "native_whitdrawal_up"
        mUpAdViewWidth = UIUtils.getScreenWidthDp(act).toInt()
        // The feed manager is created once and reused on later visits until the view is destroyed.
        mUpAdFeedManager = mUpAdFeedManager ?: AdFeedManager(act, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                if (ads.isEmpty()) return
                mUpLoadNativeAdSuccess = true
                mUpGMNativeAd = ads[0]
                // A load that finishes while the tab is hidden keeps the ad in mUpGMNativeAd with
                // its success flag set.
                if (isGetCashVisible) {
                    showUpNativeAd(act)
                }
            }

            override fun onAdLoadedFail(adError: AdError) {
            }
        })
        mUpAdFeedManager?.loadAd(mUpNativePlacementId, 1, 1, mUpAdViewWidth, mUpAdViewHeight)
    }

    /**
     * Creates the lower manager on first use, then requests one ad at the size computed in
     * initNativesDownAd. It can be called many times during scrolling.
     */
    fun loadNativeDownAd() {
        if (mDownAdFeedManager == null) {
            initNativesDownAd(activity)
        }
        mDownAdFeedManager?.loadAd(mDownNativePlacementId, 1, 1, mDownAdViewWidth, mDownAdViewHeight)
    }

    /**
     * The listener is built before the manager so that showInterstitialHalfAd has one to attach.
     * Loading still goes through the ad switch and the eight-failure cap.
     */
    fun interstitialHalfUnifyNoCacheAdLoad() {
        if (mAdInterstitialHalfManager == null) {
            initInterstitialListener()
            initAdInterstitialHalfLoaderCallBack()
        }
        interstitialHalfUnifyAdLoad()
    }

    /**
     * A ready ad is shown only while the tab is visible. A ready ad on a hidden tab is kept and no
     * new load starts. Anything else starts a load, whose callback shows the ad if the tab is
     * visible.
     */
    fun showInterstitialHalf() {
        if (mLoadInterstitialHalfSuccess) {
            if (mAdInterstitialHalfManager != null && mAdInterstitialHalfManager!!.interstitialAd != null) {
                val interstitialAd: GMInterstitialFullAd? = mAdInterstitialHalfManager!!.interstitialAd
                if (interstitialAd != null && interstitialAd.isReady) {
                    if (isGetCashVisible) {
                        showInterstitialHalfAd()
                    }
                    return
                }
            }
        }
        interstitialHalfUnifyNoCacheAdLoad()
    }

    /**
     * Unlike showInterstitialHalf, this shows a ready ad without checking visibility. Otherwise it
     * clears the compose-card flag before loading, so a later show is reported as a normal
     * half-screen ad.
     */
    fun showComposeCardMoneyInterstitialFragment() {
        if (mLoadInterstitialHalfSuccess) {
            if (mAdInterstitialHalfManager != null && mAdInterstitialHalfManager!!.interstitialAd != null) {
                val interstitialAd: GMInterstitialFullAd? = mAdInterstitialHalfManager!!.interstitialAd
                if (interstitialAd != null && interstitialAd.isReady) {
                    showInterstitialHalfAd()
                    return
                }
            }
        }
        sendComposeCardMoneyInterstitialFragmentEnd()
        interstitialHalfUnifyNoCacheAdLoad()
    }

    fun showDownNativeAd(mActivity: Activity) {
        // All of the success flag, a manager, a held ad and isReady are needed. The flag is
        // cleared before rendering, so a second call cannot render the same ad again.
        if (mDownLoadNativeAdSuccess) {
            if (mDownAdFeedManager != null) {
                if (mDownGMNativeAd != null) {
                    val ad: GMNativeAd = mDownGMNativeAd!!
                    if (ad.isReady) {
                        mDownLoadNativeAdSuccess = false
                        getExpressDownAdView(mActivity, ad)
                        binding.downNativeAdContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun showUpNativeAd(mActivity: Activity) {
        // Upper-slot counterpart, under the same four conditions, with binding.upNativeAdContainer
        // made visible.
        if (mUpLoadNativeAdSuccess) {
            if (mUpAdFeedManager != null) {
                if (mUpGMNativeAd != null) {
                    val ad: GMNativeAd = mUpGMNativeAd!!
                    if (ad.isReady) {
                        mUpLoadNativeAdSuccess = false
                        getExpressUpAdView(mActivity, ad)
                        binding.upNativeAdContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindStatus(event: WeatherBindEvent?) {
        // The login UI updates at once, and the records list is refreshed 300 ms later through
        // myHandler.
        onWeatherBindStatus()
        myHandler?.postDelayed({ refreshDownTimeView() }, 300L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawRewardPlayClose(event: WithdrawRewardPlayCloseEvent?) {
        if (event != null) {
            val finalId = event.id
            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                SmallVideoFragment.isToWithdraw = 0L
                MainActivity.wx_bind_form_type = 0
                val iterator = MainActivity.withdrawalDataList.iterator()
                while (iterator.hasNext()) {
                    val withdrawDTO = iterator.next()
                    if (withdrawDTO == null || finalId != withdrawDTO.id) {
                        continue
                    }
                    iterator.remove()
                }
                AdEventReporter.EventReporter.getInstance().withdraw(TimeUtils.getUserId(), finalId, object : WithdrawResultCallback {
                    override fun onFail() {
                        val fragmentActivity = this@GetCashFragment.activity
                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.withDrawalResult(WithDrawalResultEvent(null, finalId))
                        }
                    }

                    override fun onSuccess(withdrawal: VWithdrawal?) {
                        val fragmentActivity = this@GetCashFragment.activity
                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.withDrawalResult(WithDrawalResultEvent(withdrawal, finalId))
                        }
                    }
                })
            } else {
                SmallVideoFragment.isToWithdraw = finalId
                val builder = BindWxDialog.BindWxBuilder(requireActivity())
                builder.setListener(object : BindWxDialog.WxListener() {
                    override fun onClose() {
                        super.onClose()
                        // Closing the bind dialog refetches the withdrawal list through a callback
                        // holding this fragment.
                        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), GetCashFragmentWithDrawRewardPlayClose1Callback3OnClose1(this@GetCashFragment), true)
                    }
                })
                builder.build().show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxBindFail(event: WxBindFailEvent?) {
        if (event != null) {
            // A failed bind of the delayed kind reloads page 1 of the current tab and resets every
            // page state. Any other failed bind refetches the records list and redraws it.
            if (event.isDelay) {
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, object : MergeCardListCallback {
                    override fun onSuccess(list: List<VMergeCard>?) {
                        allTypePage = 1
                        canWithdrawTypePage = 1
                        canMargeTypePage = 1
                        waitWithdrawTypePage = 1
                        timeOutTypePage = 1
                        if (!list.isNullOrEmpty()) {
                            binding.loseCashLayout?.visibility = View.VISIBLE
                            delayCashAdapter?.setAdapterData(list, true)
                            showDelayNoData(false)
                        } else {
                            showDelayNoData(true)
                        }
                        showMoreAndUp()
                    }

                    override fun onFail() {
                    }
                })
            } else {
                AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                    override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                        refreshDownTimeView()
                    }

                    override fun onFail() {
                    }
                }, true)
            }
        }
    }

    // Stage 0..8 -> 4, 9..96 -> 8, anything else -> 20
    private fun getTaskNextStage(stage: Int): Int {
        // For example, stage 5 gives 4 and stage 50 keeps the default 8, while stage −1 and stage
        // 97 fall outside both ranges and give 20.
        var nextStage = 8
        if (stage in 0..8) {
            nextStage = 4
        } else if (stage !in 9..96) {
            nextStage = 20
        }
        return nextStage
    }

    override fun onHiddenChanged(hidden: Boolean){
        // Tracker receives each lifecycle event before the base Fragment handles it.
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    fun setCashDownTimeUtils(cashDownTimeUtils: CashDownTimeUtils){
        // The fragment only stores this object; setUserVisibleHint cancels it when the tab is
        // hidden.
        this.cashDownTimeUtils = cashDownTimeUtils
    }
}
