package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import bolts.Continuation
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdRenderListener
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.yd.make.mi.event.WeatherBindEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WxBindFailEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.model.VWithdrawal
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.base.common.util.AppContext
import lib.net.api.request.callback.MergeCardListCallback
import common.net.api.cash.callback.WithdrawResultCallback
import app.data.remote.api.callback.WithdrawalListCallback
import app.net.api.client.AdEventReporter
import app.dialog.CashDownTimeUtils
import app.dialog.DialogActivityRule
import common.ui.dialog.LoginDialog
import app.dialog.rule.delay.DelayedRuleDialog
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetCashFragment : Fragment() {
    /** 是否可见 */
    private var isGetCashVisible: Boolean = false
    /**
     * isOneShowGetCash is used as a flag, 0 or 1.
     */
    private var isNativesTwoOnlyState: Boolean = false
    private var isOneShowGetCash = 0
    private var isCurrentCloseInterstitial: Boolean = false

    private var mLoadInterstitialHalfSuccess: Boolean = false
    private var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null

    private var mUpAdFeedManager: AdFeedManager? = null
    private var mDownAdFeedManager: AdFeedManager? = null
    private var mUpLoadNativeAdSuccess: Boolean = false
    private var mDownLoadNativeAdSuccess: Boolean = false

    private var mUpGMNativeAd: GMNativeAd? = null
    private var mDownGMNativeAd: GMNativeAd? = null
    private var mDialogDelayedRule: DelayedRuleDialog? = null

    private var mDialogActivityRule: DialogActivityRule? = null
    private var cashDownTimeUtils: CashDownTimeUtils? = null

    var delayCheckType: Int = 0
    var delayCashAdapter: DelayCashAdapter? = null
    var yTranslate: ObjectAnimator? = null
    /**
     * Handler() binds to the looper of the thread that builds the fragment.
     */
    private val myHandler: Handler? = Handler()

    /**
     * Page counters start at 1 and are set back to 1 whenever a list is reloaded from the first
     * page.
     */
    var allTypePage = 1
    var canWithdrawTypePage = 1
    var canMargeTypePage = 1
    var waitWithdrawTypePage = 1
    var timeOutTypePage = 1

    lateinit var binding: FragmentGetCashBinding

    override fun setUserVisibleHint(isGetCashVisible: Boolean) {
        Tracker.setUserVisibleHint(this, isGetCashVisible)
        super.setUserVisibleHint(isGetCashVisible)
        this.isGetCashVisible = isGetCashVisible
        if (isGetCashVisible) {
            loadNativeUpAd()
            // The lower ad is only loaded once its anchor view is on screen
            Task.delay(200L).continueWith(Continuation<Void, Void> {
                // getLocalVisibleRect is false when the view is entirely off screen; the 200 ms
                // delay lets the page lay out first, and the continuation runs on the UI thread
                // because it touches views.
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
            // User info is fetched only for a non-negative id; the list requests below are sent
            // whatever the id is.
            if (userId != null && userId >= 0L) {
                AdEventReporter.EventReporter.getInstance().getUserInfo(userId, UserInfoCallbackWrapper(userInfoCallback))
            }
            AdEventReporter.EventReporter.getInstance().getLuckWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                    // binding is lateinit and these callbacks can arrive before it is assigned, so
                    // every view access here checks isInitialized.
                    if (!list.isNullOrEmpty() && this@GetCashFragment::binding.isInitialized) {
                        binding.luckWithdrawLayout?.visibility = View.VISIBLE
                    }
                }

                override fun onFail() {
                }
            })
            // Fetches page 1 of type 0. On success with data, all per-type page counters except
            // allTypePage go back to 1; on failure only allTypePage does.
            AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), 0, 1, object : MergeCardListCallback {
                override fun onFail() {
                    allTypePage = 1
                    if (this@GetCashFragment::binding.isInitialized) {
                        binding.loseCashLayout?.visibility = View.GONE
                    }
                }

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
                        // The cached merge card list is set to null when the server returns
                        // nothing, so no stale list survives.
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
                binding.nestedScroll.scrollTo(0, 0)
                refreshDownTimeView()
                refreshGetChanceView()
                // Hidden on each visit; the luck list callback above makes it visible again only
                // for a non-empty list.
                binding.luckWithdrawLayout?.visibility = View.GONE
            }
            filterCashData(true)
            delayCheckType = 0
            if (::binding.isInitialized) {
                // Two decimals, e.g. 3.5 becomes "3.50"; String.format uses the default locale, so
                // the separator can be a comma.
                binding.allMoneyText?.text = String.format("%.2f", TimeUtils.getCashAmount())
            }
            MainActivity.showWidthDrawRed = false
            if (activity != null) {
                (activity as MainActivity).withdrawTipIsShow(true)
            }
            if (mUpGMNativeAd != null) {
                mUpGMNativeAd?.resume()
            }
            if (mDownGMNativeAd != null) {
                mDownGMNativeAd?.resume()
            }
        } else {
            // Leaving the page resets the one-shot flags so the next visit can show its dialogs
            // and ads again.
            isOneShowGetCash = 0
            isNativesTwoOnlyState = false
            isCurrentCloseInterstitial = false
            val adapter = delayCashAdapter
            if (adapter != null) {
                // Stops the adapter countdown and all running item animations while the page is
                // not visible.
                adapter.setTimes(0L)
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
            // Dialogs are dismissed and dropped on hide, so a later visit creates new ones.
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

    fun loadNativeUpAd() {
        // The feed manager is created once and reused on every later visit.
        mUpAdFeedManager = mUpAdFeedManager ?: AdFeedManager(AdSourceConfig.FLOWING_HOME_UP_NATIVE)
        mUpAdFeedManager?.loadAd(object : ILoadListener {
            override fun onAdLoadFail() {

            }

            override fun onAdLoadSuccess(ad: Any?) {
                mUpLoadNativeAdSuccess = true
            }

            override fun onADExposure(adRepor: Map<String, Any?>?) {
                // The ad is only shown while this page is visible.
                if (isGetCashVisible) {
                    mUpAdFeedManager?.showAd(this@GetCashFragment.requireActivity())
                }
            }

            override fun onAdClick(adRepor: Map<String, Any?>?) {
            }

            override fun onAdRenderSuccess(pair: Pair<Any?, View?>?) {
                val ad: GMNativeAd = pair?.first as GMNativeAd
                if (ad != null) {
                    mUpLoadNativeAdSuccess = false
                    mUpGMNativeAd = ad
                    showUpNativeAd(this@GetCashFragment.requireActivity())
                }
            }
        })
    }

    fun loadNativeDownAd() {
        mDownAdFeedManager = mDownAdFeedManager ?: AdFeedManager(AdSourceConfig.FLOWING_HOME_DOWN_NATIVE)
        mDownAdFeedManager?.loadAd(object : ILoadListener {
            override fun onAdLoadFail() {

            }

            override fun onAdLoadSuccess(ad: Any?) {
                // The lower ad is kept as soon as it loads, not only after rendering.
                mDownGMNativeAd = ad as GMNativeAd
                mDownLoadNativeAdSuccess = true
            }

            override fun onADExposure(adRepor: Map<String, Any?>?) {
                if (isGetCashVisible) {
                    mDownAdFeedManager?.showAd(this@GetCashFragment.requireActivity())
                }
            }

            override fun onAdClick(adRepor: Map<String, Any?>?) {
            }

            override fun onAdRenderSuccess(pair: Pair<Any?, View?>?) {
                val ad: GMNativeAd = pair?.first as GMNativeAd
                if (ad != null) {
                    mDownLoadNativeAdSuccess = false
                    mDownGMNativeAd = ad
                    showDownNativeAd(this@GetCashFragment.requireActivity())
                }
            }
        })
    }

    fun interstitialHalfUnifyNoCacheAdLoad() {
        mAdInterstitialHalfManager = mAdInterstitialHalfManager ?: AdInterstitialHalfManager(
                AdSourceConfig.FLOWING_INTERSTITIAL_AT_HALF_LOSE_SCREEN_ACTIVATE_WITH_DRAW_GET_CASH
            )
        mAdInterstitialHalfManager?.loadAd(object : ILoadListener {
            override fun onAdLoadFail() {
                //广告加载失败
                mLoadInterstitialHalfSuccess = false
                // A failed load still ends the interstitial flow, so the page continues without
                // the ad.
                sendComposeCardMoneyInterstitialFragmentEnd()
            }

            override fun onAdLoadSuccess(ad: Any?) {
                mLoadInterstitialHalfSuccess = true
            }

            override fun onADExposure(adRepor: Map<String, Any?>?) {
                AppContext.isAutoClick = true
                AppPreferences.getInstance().putBoolean("IS_PLAY_AD_SHOW", true)
            }

            override fun onAdClick(adRepor: Map<String, Any?>?) {
            }

            override fun onAdRenderSuccess(pair: Pair<Any?, View?>?) {
                val ad = pair?.first as GMInterstitialFullAd
                if (ad != null) {
                    mLoadInterstitialHalfSuccess = true
                }
            }

            override fun onSkippedVideo() {
                sendComposeCardMoneyInterstitialFragmentEnd()
            }

            override fun onAdDismiss() {
                sendComposeCardMoneyInterstitialFragmentEnd()
                // The host may be gone when the ad closes; requireActivity would throw then.
                if (!(getActivity() == null || getActivity()!!.isDestroyed || getActivity()!!.isFinishing)) {
                    val status: Int = RightCalculateUtil.taskNextStageStatus(
                        1,
                        TimeUtils.getUserLevel(),
                        TimeUtils.getTaskStage()
                    )
                    // Only status 1 from taskNextStageStatus grants the upgrade reward.
                    if (status == 1) {
                        RightCalculateUtil.getUpGradeVideoGoldCoin(requireActivity())
                    }
                }
            }
        })
    }

    fun showInterstitialHalf() {
        // A cached ad is used only if loaded and ready. If it is ready but the page is hidden, it
        // is kept and nothing new is loaded; in every other case a new load starts.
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

    private fun showInterstitialHalfAd() {
        if (mAdInterstitialHalfManager != null) {
            if (mAdInterstitialHalfManager!!.interstitialAd != null) {
                if (!requireActivity().isFinishing() && !requireActivity().isDestroyed) {
                    mAdInterstitialHalfManager!!.interstitialAd?.showAd(requireActivity())
                    // An interstitial is shown once; the reference is cleared so the next call has
                    // to load a new one.
                    mAdInterstitialHalfManager!!.interstitialAd = null
                    return
                }
                // The host is finishing, so the ad is skipped and the flow ends as if it had
                // closed.
                sendComposeCardMoneyInterstitialFragmentEnd()
                return
            }
        }
        sendComposeCardMoneyInterstitialFragmentEnd()
        interstitialHalfUnifyNoCacheAdLoad()
    }

    fun showComposeCardMoneyInterstitialFragment() {
        // Unlike showInterstitialHalf this does not check visibility, and it ends the flow right
        // away when no ready ad is cached.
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

    private fun sendComposeCardMoneyInterstitialFragmentEnd() {
        // requireActivity throws when not added, so nothing runs once the fragment is detached.
        if (isAdded) {
            // Video feed ads are bound into the scroll view only from user level 4.
            if (TimeUtils.getUserLevel() >= 4) {
                ShowVideoNativeAdFragment.bindRecycler("page_show_get_cash", getActivity(), MainActivity.nativeLists, MainActivity.getShowAd_in_Interval(), binding.nestedScroll)
            }
            if (MainActivity.getCurrentSmallVideoPage() == 1) {
                (requireActivity() as MainActivity).setShowVideoAppear()
            }
        }
    }

    private fun getExpressUpAdView(activity: Activity, ad: GMNativeAd) {
        //传入作为信息流类型父布局
        val container = FrameLayout(activity)
        val adViewListener = object : GMNativeExpressAdRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                startAdCountDown(TimeUtils.getAdCountDownTime())
                // Download-type ads report a start-download event when they render.
                if (ad.interactionType == GMAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    AdEventReporter.EventReporter.getInstance().reportEvent(
                        "58", AppPreferences.getInstance()
                        .getString("USER_INFO_MOBILE", ""), "Start_DownLoad", ad.adNetworkPlatformId.toString(), ad.adNetworkRitId
                    )
                }
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                // Only the inner container is hidden on failure; the outer ad container keeps its
                // visibility.
                container.visibility = View.GONE
            }
        }
        ad.setNativeAdListener(object : GMNativeAdListener {
            override fun onAdClicked(view: View?, adType: Int) {
                AppRate.openRate(AppVolume().getActivityFromView(view));

            }

            override fun onAdShow(view: View?, adType: Int) {
                AdReport().sendDefaultADShowReport(ad, AdConstant.advSource.NATIVE_PLATFORM, object:
                    AdConstant.advType{})
            }

            override fun onAdVideoBarClick() {

            }
        })
        ad.setNativeAdListener(adViewListener)
        ad.render()
        binding.upNativeAdContainer.addView(container)
        binding.upNativeAdContainer.visibility = View.VISIBLE
    }

    private fun getExpressDownAdView(activity: Activity, ad: GMNativeAd) {
        //传入作为信息流类型父布局
        val container = FrameLayout(activity)
        val adViewListener = object : GMNativeExpressAdRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                binding.centerRightGetBg.visibility = View.INVISIBLE
                if (ad.interactionType == GMAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    AdEventReporter.EventReporter.getInstance().reportEvent(
                        "58", AppPreferences.getInstance()
                        .getString("USER_INFO_MOBILE", ""), "Start_DownLoad", ad.adNetworkPlatformId.toString(), ad.adNetworkRitId
                    )
                }
                startAdCountDown(TimeUtils.getAdCountDownTime())
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                container.visibility = View.GONE
            }
        }
        ad.setNativeAdListener(object : GMNativeAdListener {
            override fun onAdClicked(view: View?, adType: Int) {
                AppRate.openRate(AppVolume().getActivityFromView(view));

            }

            override fun onAdShow(view: View?, adType: Int) {
                AdReport().sendDefaultADShowReport(ad, AdConstant.advSource.NATIVE_PLATFORM, object:
                    AdConstant.advType{})

            }

            override fun onAdVideoBarClick() {

            }
        })

        ad.setNativeAdListener(adViewListener)
        ad.render()
        binding.downNativeAdContainer.addView(container)
        binding.downNativeAdContainer.visibility = View.VISIBLE
    }

    fun showDownNativeAd(mActivity: Activity) {
        // The success flag is consumed before showing, so one load is shown at most once.
        if (mDownLoadNativeAdSuccess) {
            if (mDownAdFeedManager != null) {
                if (mDownGMNativeAd != null) {
                    val ad: GMNativeAd = mDownGMNativeAd!!
                    if (ad.isReady) {
                        mDownLoadNativeAdSuccess = false
                        getExpressDownAdView(mActivity, ad as GMNativeAd)
                        binding.downNativeAdContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun showUpNativeAd(mActivity: Activity) {
        if (mUpLoadNativeAdSuccess) {
            if (mUpAdFeedManager != null) {
                if (mUpGMNativeAd != null) {
                    val ad: GMNativeAd = mUpGMNativeAd!!
                    if (ad.isReady) {
                        mUpLoadNativeAdSuccess = false
                        getExpressUpAdView(mActivity, ad as GMNativeAd)
                        binding.upNativeAdContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun userLoginUI() {
        if (!isAdded) {
            return
        }
        // The login state comes from the IS_USER_LOGIN preference, false by default.
        binding.userNameText?.text = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) TimeUtils.getUserName()
            else AppContext.context.getString(R.string.string_click_to_login)
        val level = TimeUtils.getUserLevel()
        val headUrl: String = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            TimeUtils.getUserHeadUrl()
        } else {
            ""
        }
        // The medal is shown only from level 4 and is not hidden here for lower levels.
        if (level >= 4) {
            val medalByLevel = RightCalculateUtil.medalByLevel(TimeUtils.getUserLevel())
            binding.userMedal?.setImageResource(medalByLevel)
            binding.userMedal?.visibility = View.VISIBLE
        }
        val options = RequestOptions.circleCropTransform()
        options.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
        // Round default portrait shown when the head image cannot be loaded
        val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
        // The circular default portrait is used as placeholder and for any failed load.
        Glide.with(this).load(headUrl).apply(options).error(errorRequest).into(binding.userHead)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindStatus(event: WeatherBindEvent?) {
        // Waits 300 ms after the bind event before the withdraw list is refreshed.
        myHandler?.postDelayed({ refreshDownTimeView() }, 300L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawRewardPlayClose(event: WithdrawRewardPlayCloseEvent?) {
        if (event != null) {
            val finalId = event.id
            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                SmallVideoFragment.isToWithdraw = 0L
                MainActivity.wx_bind_form_type = 0
                // Entries with this id are removed from the shared list before the request, so
                // they are gone even if the withdrawal fails.
                val iterator = MainActivity.withdrawalDataList.iterator()
                while (iterator.hasNext()) {
                    val withdrawDTO = iterator.next()
                    if (withdrawDTO == null || finalId != withdrawDTO.id) {
                        continue
                    }
                    iterator.remove()
                }
                // The result goes to MainActivity with the id; on failure the withdrawal is null.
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
                // Without login the id is kept so the withdrawal can be picked up later; closing
                // the dialog reloads the list.
                SmallVideoFragment.isToWithdraw = finalId
                val builder = LoginDialog.Builder(activity)
                builder.setListener(object : LoginDialog.DialogListener() {
                    override fun onClose() {
                        super.onClose()
                        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                            override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                                refreshDownTimeView()
                            }

                            override fun onFail() {
                            }
                        }, true)
                    }
                })
                builder.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxBindFail(event: WxBindFailEvent?) {
        if (event != null) {
            // Delayed records reload page 1 of the current delayCheckType and reset all page
            // counters; other records refresh the withdraw list.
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
        var nextStage = 8
        if (stage in 0..8) {
            nextStage = 4
        } else if (stage !in 9..96) {
            nextStage = 20
        }
        return nextStage
    }

    private fun startAdCountDown(time: Int) {
        AppVolume().startCountDown(time, 1)
    }

    fun showMoreAndUp() {
        when {
            // Both thresholds come from MainActivity; with AdCashLoseEnd 10 and
            // full_screen_gap_loseCash 5, 12 items show "no more", 7 show loading, 3 show neither.
            // delayCashAdapter must be set before this runs.
            delayCashAdapter!!.allData.size >=
                    MainActivity.getMainADNum("AdCashLoseEnd") || binding.withdrawLoseLayout2.visibility == View.VISIBLE -> {
                binding.bottomNoMore.visibility = View.VISIBLE
                binding.goReadCommit.visibility = View.VISIBLE
                binding.bottomLoading.visibility = View.GONE
            }
            delayCashAdapter!!.allData.size >=
                    MainActivity.getMainADNum("full_screen_gap_loseCash") -> {
                binding.bottomNoMore.visibility = View.GONE
                binding.goReadCommit.visibility = View.GONE
                binding.bottomLoading.visibility = View.VISIBLE
            }
            else -> {
                binding.bottomNoMore.visibility = View.GONE
                binding.goReadCommit.visibility = View.GONE
                binding.bottomLoading.visibility = View.GONE
            }
        }
    }

    fun showDelayNoData(show: Boolean) {
        // The outer layout becomes visible in both cases; show only chooses between the list and
        // the empty view.
        binding.loseCashLayout.visibility = View.VISIBLE

        if (show) {
            binding.delayedRecyclerView.visibility = View.GONE
            binding.loseCashNoDataLayout.root.visibility = View.VISIBLE
            binding.loseEmptyLayoutPic2.visibility = View.VISIBLE
            binding.loseEmptyLayoutTxt2.text = "您没有延迟待审核记录"
            binding.loseCashNoDataLayout.emptyLayoutClick.setOnClickListener{

            }
        } else {
            binding.loseCashNoDataLayout.root.visibility = View.GONE
            binding.delayedRecyclerView.visibility = View.VISIBLE
        }
    }

    fun refreshDownTimeView() {
        // Only users above level 3 get the withdraw list; for others the running timer is stopped.
        if (TimeUtils.getUserLevel() > 3) {
            AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                override fun onFail() {
                    binding.withdrawListLayout.visibility = View.GONE
                }

                override fun onSuccess(param: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                    binding.withdrawListLayout.visibility = View.VISIBLE
                    if(binding.withdrawLoseLayout1.visibility == View.VISIBLE) AppAlive().cashOut(true, "")
                    val outTimeList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val canWithDrawList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val allListDTOS = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val onIsCheckList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    onIsCheckList.clear()
                    canWithDrawList.clear()
                    outTimeList.clear()
                    allListDTOS.clear()
                    // Empty or missing list: clear the withdraw views, show the rule dialog and
                    // stop; no countdown is started.
                    if (param == null || param.size <= 0) {
                        if (binding.withdrawLoseLayout1.visibility == View.VISIBLE) {
                            binding.withdrawLoseLayout1.visibility = View.GONE
                            TimeUtils.setWithdrawList(null)
                            binding.bottomLoading.visibility = View.GONE
                            binding.bottomNoMore.visibility = View.GONE
                            binding.goReadCommit.visibility = View.GONE
                            binding.allMoneyText.text = String.format("%s", 0)
                        }
                        if (binding.mergeCardLayout.visibility == View.VISIBLE) {
                            delayCashAdapter!!.setAdapterData(0, canWithDrawList, true)
                            binding.bottomLoading.visibility = View.GONE
                        }
                        val mDialog = DelayedRuleDialog.show(
                            requireActivity(), "退出弹窗 弹礼包：1",
                        )
                        mDialog.setOnWidthClick {
                            if (it.isNotEmpty()) {
                                // isOneShowGetCash keeps the follow-up screen to one launch per
                                // visit; it is reset to 0 when the page is hidden.
                                if (isOneShowGetCash == 0) {
                                    // When the sure flag is set and must_again_stay has been
                                    // reached, the push screen is opened and the flag cleared;
                                    // otherwise the delay tip screen is opened.
                                    if (AppContext.doubleGoldModel.sure && TimeUtils.getCurrentTime() >= AppContext.doubleGoldModel.must_again_stay) {
                                        AppContext.doubleGoldModel.sure = false
                                        startActivity(Intent(requireContext(), AdTimeTipPushActivity::class.java).putExtra("DIALOG_AD_NAME", it), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
                                        mDialog.dismiss()
                                    } else {
                                        startActivity(Intent(requireContext(), AdDelayTipActivity::class.java).putExtra("churn_cash", "提现页 退出弹窗 弹礼包：1").putExtra("DIALOG_AD_NAME", it).putExtra("hideMoney", true), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
                                        mDialog.dismiss()
                                    }
                                    // The adapter countdown and the page timer are stopped once
                                    // the user leaves for the follow-up screen.
                                    delayCashAdapter!!.setTimes(0)
                                    cashDownTimeUtils!!.cancel()
                                    isOneShowGetCash = 1
                                }
                            }
                        }
                        return
                    }
                    allListDTOS.addAll(param);
                    // Ascending by withdraw_created_at, oldest first. A null entry makes the
                    // comparator throw.
                    Collections.sort(allListDTOS, object: Comparator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> {
                        override fun compare(
                            userWithdrawDTO1: VLuckWithdrawal.ResultDTO.UserWithdrawDTO?,
                            userWithdrawDTO2: VLuckWithdrawal.ResultDTO.UserWithdrawDTO?
                        ): Int {
                            // -1 - userWithdrawDTO1 小于 userWithdrawDTO2
                            // 1 - userWithdrawDTO1 大于 userWithdrawDTO2
                            val oldCreatedAt1 = userWithdrawDTO1!!.withdraw_created_at
                            val oldCreatedAt2 = userWithdrawDTO2!!.withdraw_created_at
                            return oldCreatedAt1.compareTo(oldCreatedAt2)
                        }
                    })
                    var allStatus = true
                    for (userWithdrawDTO in allListDTOS) {
                        userWithdrawDTO!!
                        userWithdrawDTO.baseTime = TimeUtils.getCurrentTime() - TimeUtils.getCurrentTime()
                        // Review length in ms when the end is not before creation: created 1000,
                        // end 61000 gives 60000; otherwise the earlier value is kept.
                        userWithdrawDTO.firstWithDrawTime = if (userWithdrawDTO!!.withdraw_created_at <= userWithdrawDTO!!.withdraw_review_end_at) userWithdrawDTO!!.withdraw_review_end_at - userWithdrawDTO!!.withdraw_created_at else userWithdrawDTO!!.firstWithDrawTime
                        if (userWithdrawDTO.withdraw_status == 20 || userWithdrawDTO.withdraw_status == 60 || userWithdrawDTO.withdraw_status == 5 || userWithdrawDTO.isLopasinas) {
                            // For isLopasinas entries a zero supplement time is raised to 1, so
                            // later code sees a non-zero value.
                            if (userWithdrawDTO.isLopasinas && userWithdrawDTO.supplementWithDrawTime == 0L) {
                                userWithdrawDTO.supplementWithDrawTime = 1L
                            }
                            if (userWithdrawDTO.withdrawReviewEnd_at <= TimeUtils.getCurrentTime() || userWithdrawDTO.isLopasinas || userWithdrawDTO.withdrawEvery(TimeUtils.getCurrentTime())) {
                                userWithdrawDTO.isDisplay = true
                                // Review span in whole days by integer division: 259200000 ms
                                // gives 3, and 2.9 days gives 2. Spans up to getInterestDay go to
                                // the checking list, longer ones become withdrawable.
                                if ((userWithdrawDTO.withdrawReviewEnd_at - userWithdrawDTO.withdraw_created_at) / (60 * 60 * 24 * 1000L)
                                    <= AppAlive().getInterestDay()) {
                                    onIsCheckList.add(userWithdrawDTO)
                                    // 计算每日总利息 保存 时间间隔（天）
                                    TimeUtils.setTotalInterest((TimeUtils.totalInterest?.plus(userWithdrawDTO?.withdraw_amount?.plus(
                                        userWithdrawDTO?.bonus?:0)!!)))
                                    TimeUtils.setInterestDays(TimeUtils.lastWithdraw?.withdraw_created_at?.div(60 * 60 * 24 * 1000))
                                } else {
                                    canWithDrawList.add(userWithdrawDTO)
                                }
                            } else {
                                // 转圈圈倒计时 end_at 延迟时间
                                userWithdrawDTO.end_at = userWithdrawDTO.withdrawReviewEnd_at - TimeUtils.getCurrentTime()
                                // event_lope is set to lope after the timeout is recomputed, so
                                // the recomputation runs once per change of lope, and only when
                                // lope has grown.
                                if (userWithdrawDTO.lopasinas && userWithdrawDTO.lope !=
                                    userWithdrawDTO.event_lope) {
                                    if (userWithdrawDTO.event_lope < userWithdrawDTO.lope) {
                                        userWithdrawDTO.end_at =
                                            userWithdrawDTO.getWithDrawTimeOut(userWithdrawDTO)
                                    }
                                    userWithdrawDTO.event_lope = userWithdrawDTO.lope
                                }
                                outTimeList.add(userWithdrawDTO)
                            }
                        } else {
                            userWithdrawDTO.isDisplay = false
                            onIsCheckList.add(userWithdrawDTO)
                            // Whole days from seconds: 172800 s gives 2, which adds the amount;
                            // exactly one day (86400 s) gives 1 and adds nothing.
                            val offSeconds = (userWithdrawDTO.withdrawReviewEnd_at - userWithdrawDTO.withdraw_created_at) / 1000
                            // 计算每日总利息 保存天数相加
                            val leftDays = offSeconds / (60 * 60 * 24)
                            if (leftDays > 1) {
                                TimeUtils.setTotalInterest(TimeUtils.totalInterest?.plus(userWithdrawDTO?.withdraw_amount?:0))
                                TimeUtils.setInterestDays((TimeUtils.lastWithdraw?.withdraw_created_at))
                            }
                        }
                        if(TimeUtils.needShowCashSuccess&&userWithdrawDTO?.withdraw_status == 40){
                            TimeUtils.needShowCashSuccess = false;
                        }
                        if (userWithdrawDTO.withdraw_status != 40) {
                            allStatus = false
                        }
                    }
                    binding.bottomNoMore.visibility = View.GONE
                    binding.goReadCommit.visibility = View.GONE

                    CashDownTimeUtils(onIsCheckList, object : OnCountDownListener {
                        override fun onFinish() {
                            // When the countdown finishes the list is fetched again, which builds
                            // a new countdown from fresh data.
                            refreshDownTimeView()
                        }

                        override fun onNotify() {
                            if (onIsCheckList != null && onIsCheckList.size > 0) {
                                binding.withdrawLoseLayout1.visibility = View.VISIBLE
                                binding.withdrawLoseLayout2.visibility = View.GONE
                                binding.msgText.text = AppAlive().getSuccessDialogMsg(TimeUtils.totalInterest)
                            }
                        }

                        override fun onTick(times: Long, firstWithDrawTime: Int, withdraw_created_at: Long) {
                            // Ticks are only acted on while render_time is at least 1000, that is
                            // while at least one second remains before 60000 past
                            // TimeUtils.lastWithdraw; later ticks do nothing here.
                            if (onIsCheckList != null && onIsCheckList.size > 0 && render_time >= 1000) {
                                showMergeCardAdapter(1, times, onIsCheckList, canWithDrawList)
                                if (!AppContext.doubleGoldModel.sure) {
                                    // Retention is armed again only after 60000 ms times
                                    // let_again_stay have passed since last_stay_time; with a
                                    // value of 5 that is 300000 ms, five minutes.
                                    if (TimeUtils.getCurrentTime() - AppContext.doubleGoldModel.last_stay_time >= 60000 * AppContext.doubleGoldModel.let_again_stay_最长挽留次数) {
                                        AppContext.doubleGoldModel.sure = true
                                        AppContext.doubleGoldModel.last_stay_time = TimeUtils.getCurrentTime()
                                    }
                                } else if (AppContext.doubleGoldModel.must_again_stay_进入延时页后N毫秒挽留
                                    == 0) {
                                        AppContext.doubleGoldModel.sure = false
                                    } else if (!AppContext.doubleGoldModel.pop_first_stay_wechat && (TimeUtils.getCurrentTime() - AppContext.doubleGoldModel.last_stay_time >= 60000 * AppContext.doubleGoldModel.let_again_stay_最长挽留次数)) {
                                    delayCashAdapter!!.setTimes(0)
                                    AppContext.everyDayStayDialogShowed = 3
                                    AppContext.doubleGoldModel.sure = false
                                    cashDownTimeUtils?.cancel()
                                    isOneShowGetCash = 1
                                } else if (AppContext.doubleGoldModel.pop_first_stay_wechat && times / 1000 == AppContext.doubleGoldModel.pop_first_stay_wechat_N秒后弹出微信入口.toLong() && !AppContext.doubleGoldModel.waiting) {
                                    AppContext.doubleGoldModel.sure = false
                                    startActivity(Intent(requireContext(), AdTimeTipPushActivity::class.java).putExtra("DIALOG_AD_NAME", BuildConfig.LOSE_MONEY_WECHAT), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
                                    delayCashAdapter!!.setTimes(0)
                                    cashDownTimeUtils?.cancel()
                                    isOneShowGetCash = 1
                                }
                            }
                        }

                        override fun onRefresh(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                            delayCashAdapter!!.setListData1(list)
                        }

                        override fun onRefreshLuck(luckList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                            if (binding.withdrawLoseLayout2.visibility == View.VISIBLE && !AppAlive().getIsLucky()) {
                                AppAlive().luck(AppAlive().getCashAmount(), "lucky", delayCashAdapter!!.data_lucky)
                                delayCashAdapter!!.setAdapterData(0, luckList, false)
                                if (binding.bottomLoading.visibility == View.VISIBLE) {
                                    binding.bottomLoading.visibility = View.GONE
                                    binding.bottomNoMore.visibility = View.VISIBLE
                                    binding.goReadCommit.visibility = View.VISIBLE
                                }
                            }
                            // The luck list is refreshed when the tip amount no longer equals
                            // withdraw plus cash amount, or when the tip has a title.
                            if (delayCashAdapter!!.getCheckItemUIBean()
                                    .getWithDrawTip()!!.amount != (TimeUtils.getWithdrawAmount() + TimeUtils.getCashAmount()) || !delayCashAdapter!!.getCheckItemUIBean()
                                        .getWithDrawTip()!!.title.isNullOrEmpty() && !delayCashAdapter!!.getCheckItemUIBean()
                                        .getWithDrawTip()!!.title.isNullOrEmpty()
                            ) {
                                delayCashAdapter!!.refreshLuckList(luckList)
                            }
                            // Nothing withdrawable means no item to mark, so stop here.
                            if (canWithDrawList.size <= 0) {
                                return
                            }
                            delayCashAdapter!!.refreshItemById(capitalize(canWithDrawList)!!.id, "unfair", delayCashAdapter!!.data_can_cash)
                        }
                    }).withDrawTimeUtils()
                }
            })
        } else {
            if (cashDownTimeUtils != null) {
                cashDownTimeUtils?.cancel()
            }
        }
    }

    private val render_time: Int
        get() {
            return TimeUtils.lastWithdraw + 60000 - TimeUtils.getCurrentTime()
        }


}
