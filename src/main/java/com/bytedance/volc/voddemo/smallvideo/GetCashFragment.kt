package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import app.net.api.client.AdEventReporter
import app.service.core.json.GsonHolder as JsonUtils
import app.adreport.AdSourceReporter
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.dialog.CashDownTimeUtils
import app.dialog.DialogActivityRule
import app.dialog.WithdrawalDialog
import app.dialog.WithdrawalSuccessDialog
import app.ui.dialog.rule.DialogDelayRules
import app.util.common.ArrayUtils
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
import com.google.gson.reflect.TypeToken
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.model.VCashOut
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.Collections
import java.util.concurrent.Callable
import bolts.Task as TaskExecutor

/**
 * Withdrawal page that lists cash-out options and past withdrawals, and fills a lower native ad
 * slot in binding.e.
 */
class GetCashFragment : Fragment() {

    private var adShowInterstitialHalfInfo: AdShowInfo? = null
    var adShowNativeAdDownInfo: AdShowInfo? = null
    private var adShowNativeAdUpInfo: AdShowInfo? = null
    private var adStartTime: Long = 0L
    private var attentionAdapter: AttentionAdapter? = null
    lateinit var binding: FragmentGetCashBinding
    private var cashCurPb: Int = 0
    private var cashDownTimeUtils: CashDownTimeUtils? = null
    private var curQuestionNum: Int = 0
    var delayCashAdapter: DelayCashAdapter? = null
    var delayCheckType: Int = 0
    var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null
    private var getWithdrawalAdapter: GetWithdrawalAdapter? = null
    private var headBottonLineHight: Int = 0
    private var isCurrentCloseInterstitial: Boolean = false
    private var isGetCashVisible: Boolean = false
    private var isInterstitialAdClick: Boolean = false
    private var isNativesTwoOnlyState: Boolean = false
    private var isOneShowGetCash: Int = 0
    private var isShowComposeCardMoneyInterstitialFragment: Boolean = false
    private var lineHeight: Float = 0f
    private var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null
    private var mDialogActivityRule: DialogActivityRule? = null
    private var mDialogDelayedRule: DialogDelayRules? = null
    private var mDownAdFeedManager: AdFeedManager? = null
    private var mDownAdViewHeight: Int = 0
    private var mDownAdViewWidth: Int = 0
    var mDownCurrentNativeComposeCardAction: String? = null
    var mDownGMNativeAd: GMNativeAd? = null
    private var mDownLoadNativeAdSuccess: Boolean = false
    var mDownNativePlacementId: String? = null
    private var mGMInterstitialHalfAdListener: GMInterstitialFullAdListener? = null
    private var mHalfInterstitialDayFailCount: Int = 0
    private var mHalfInterstitialShowID: String? = null
    private var mLoadInterstitialHalfSuccess: Boolean = false
    private var mUpAdFeedManager: AdFeedManager? = null
    private var mUpAdViewHeight: Int = 0
    private var mUpAdViewWidth: Int = 0
    private var mUpCurrentNativeComposeCardAction: String? = null
    private var mUpGMNativeAd: GMNativeAd? = null
    private var mUpLoadNativeAdSuccess: Boolean = false
    private var mUpNativePlacementId: String? = null
    private var minHight: Int = 0
    private var oldDelayCheckType: Int = 0
    var settingGetCashAdapter: SettingGetCashAdapter? = null
    private var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    private var yTranslate: ObjectAnimator? = null
    var allTypePage: Int = 1
    var canWithdrawTypePage: Int = 1
    var canMargeTypePage: Int = 1
    var waitWithdrawTypePage: Int = 1
    var timeOutTypePage: Int = 1
    private val CASH_PB_MSG: Int = 3001
    private var cashSpeed: Int = 5
    /**
     * Each CASH_PB_MSG adds cashSpeed to cashCurPb; at the default speed of 5, twenty messages
     * give 100. The callback never posts the next message itself. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private val myHandler = Handler(Looper.getMainLooper()) { message ->
        // 提现进度条的推进
        if (message.what == CASH_PB_MSG) {
            cashCurPb += cashSpeed
        }
        false
    }
    private var minRewardNum: Long = 888L
    private var currentInterstitialHalfAction: String = "interstitial_half_normal"


    /**
     * Parsing and list building run on a background task. Only the final setList is posted to the
     * main executor, because adapters must be changed on the UI thread.
     */
    private fun filterCashData(needResPos: Boolean) {

        // Both guards run before any work, so nothing is queued when the fragment is detached or
        // the cash view is hidden.
        if (!isAdded) {
            return
        }

        if (!isGetCashVisible) {
            return
        }
        TaskExecutor
            .callInBackground(object : Callable<Void?> {
                override fun call(): Void? {
                    try {
                        var cashJson: String? = VodApp.CASH_OUTS_JSON_DESC
                        // When the in-memory JSON is empty, it falls back to the copy saved in
                        // preferences. If both are empty, the method returns without touching the
                        // adapter.
                        if (TextUtils.isEmpty(cashJson)) {
                            cashJson =
                                AppPreferences.getInstance().getString("APP_CASH_OUTS_JSON", "")
                        }
                        val cashWithdrawList = MainActivity.getWithdrawalDataList();
                        if (cashJson.isNullOrEmpty()) {
                            return null
                        }
                        val isAllList = cashJson.contains("[")
                        val isArg = cashJson.contains("cash")
                        // Only a JSON array is parsed. Any other text leaves the list unchanged.
                        if (!isAllList) {
                            return null
                        }
                        val tabTypeUI1 = object : TypeToken<Array<VCashOut>?>() {}.type

                        var originList =
                            JsonUtils.fromJson<Array<VCashOut>?>(cashJson, tabTypeUI1)
                                ?.let { ArrayUtils.toList(it) }

                        // The first cash-out option is marked with expire -102. An empty parsed
                        // array throws here and ends in the catch below, so the adapter keeps its
                        // old list.
                        originList?.subList(0, 1)?.get(0)?.setExpire(-102)
                        val expireList = originList?.subList(0, 1)
                        // originList and expireList now refer to the same one-element list. Every
                        // row added through it1 below is therefore part of what the adapter
                        // receives.
                        originList = expireList

                        // expire tells the row kinds apart: -102 is the first cash-out option,
                        // -101 is the ad slot, 0 is a plain withdrawal, and 1 is the isExplain
                        // record.
                        expireList?.let { it1 ->
                            val fixedAd = VCashOut()
                            fixedAd.cash = 0.0 //广告
                            fixedAd.id = -11
                            fixedAd.expire = -101

                            // Each later add goes to index 0, so rows inserted later appear higher
                            // in the list.
                            it1.add(0, fixedAd)

                            var linkedHashMap: LinkedHashMap<String, VCashOut> = LinkedHashMap()

                            var oneCashWithdraw: VCashOut? = null;
                            // Withdrawals are sorted by ascending id. A list of one is already in
                            // order.
                            if (cashWithdrawList != null && cashWithdrawList.size > 1) {
                                val createComparator =
                                    Comparator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> { first, second ->
                                        compareValues(first.id, second.id)
                                    }
                                if (cashWithdrawList.size > 1) {
                                    Collections.sort(
                                        cashWithdrawList,
                                        createComparator
                                    )
                                }
                            }
                            // Inserting each plain withdrawal at index 0 reverses the sorted
                            // order. For example, ids 1,2,3 come out as 3,2,1, followed by the ad
                            // slot and then the cash-out option. When several records have
                            // isExplain == 1, only the last one is kept.
                            cashWithdrawList?.forEach {
                                if (1 == it.isExplain) {
                                    oneCashWithdraw = VCashOut()
                                    oneCashWithdraw!!.cash = it.withdrawCash
                                    oneCashWithdraw!!.id = it.id
                                    oneCashWithdraw!!.expire = 1
                                } else {
                                    val cashOut = VCashOut()
                                    cashOut.cash = it.withdrawCash
                                    cashOut.id = it.id
                                    cashOut.expire = 0
                                    it1.add(0, cashOut)
                                }
                            }

                            // The isExplain record is inserted last, so it always sits at the top.
                            oneCashWithdraw?.let {
                                it1.add(
                                    0,
                                    it
                                )
                            }
                            var isHistoryState = false
                            // The preference is read here on the background thread, and only the
                            // result is passed to the main thread.
                            isHistoryState =
                                AppPreferences.getInstance()
                                    .getBoolean("USER_WITHDRAW_HISTORY_STATE", false)

                            settingGetCashAdapter?.let { adapter ->
                                TaskExecutor.call(Callable<Void?> {
                                    adapter.isHistoryState = isHistoryState
                                    adapter.setList(originList)
                                    // The scroll happens after setList, so position 0 is already
                                    // the new top row.
                                    if (needResPos) {
                                        adapter.recyclerView.scrollToPosition(0)
                                    }
                                    null
                                }, TaskExecutor.UI_THREAD_EXECUTOR)
                            }
                        }
                    } catch (ex: Exception) {
                        "filterCashData--->>>" + ex
                    }

                    return null
                }
            })

    }

    /**
     * The ad view is not ready when this method returns. It returns the container at once, and the
     * express view is added later in onRenderSuccess. If an exception is thrown, it is printed and
     * the container is still returned.
     */
    private fun getExpressDownAdView(activity: Activity, @NonNull ad: GMNativeAd): View? {
        try {
            if (ad.hasDislike()) {
                ad.setDislikeCallback(
                    activity,
                    object : GMDislikeCallback {
                        override fun onShow() {

                        }

                        // When the user picks a dislike reason, the slot is emptied and hidden so
                        // the space collapses.
                        override fun onSelected(position: Int, value: String?) {
                            "信息流_提现_下部_点击 " + value
                            binding.e.removeAllViews()
                            binding.e.setVisibility(View.GONE)
                        }

                        override fun onCancel() {

                        }

                        override fun onRefuse() {
                        }
                    }
                )
            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {

                override fun onRenderSuccess(ady: Float, adx: Float) {
                    //模版渲染成功后，获取 NativeExpressView 并放入广告容器
                    if (binding.e != null) {
                        val expressView = ad.getExpressView()
                        if (expressView != null) {
                            // A View can have only one parent, so it is detached first. Adding a
                            // view that still has a parent throws IllegalStateException.
                            UIUtils.removeFromParent(expressView)
                            val params =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            // Old children are cleared so that the container holds only the
                            // current ad.
                            binding.e?.removeAllViews()
                            binding.e?.addView(expressView, params)
                        }
                    }
                }

                override fun onRenderFail(view: View, msg: String, code: Int) {

                    // A failed render hides the slot rather than leaving empty space.
                    binding.e?.setVisibility(View.GONE)

                }

                override fun onAdClick() {
                    // adShowNativeAdDownInfo is set only in onAdShow, so a click is reported only
                    // after the ad has been shown.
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

                override fun onAdShow() {
                    if (mDownGMNativeAd != null) {
                        // The ecpm is taken at show time when the ad provides it. Otherwise the
                        // info is built with a null ecpm.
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
                        // The impression is reported to both reporters with the same ecpm and
                        // placement data.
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
            // render is called after both listeners are set, so the render and show callbacks are
            // not missed.
            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding.e
    }



}
