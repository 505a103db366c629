/*
 * Shows a user's pending withdrawal records together with native and interstitial ads.
 * refreshDownTimeView fetches the withdrawal list, sorts it by creation time and splits it into a
 * check list, a can-withdraw list and a still-counting list. It then hands the check list to a
 * CashDownTimeUtils countdown, whose callbacks update delayCashAdapter, the layout visibility and
 * the global AppContext.doubleGoldModel state. A finished countdown fetches the list again. The
 * fragment shares binding, delayCashAdapter, cashDownTimeUtils and isOneShowGetCash across these
 * callbacks, and it cancels any old countdown before creating a new one and again in onDestroy.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdRenderListener
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.yd.make.mi.model.VLuckWithdrawal
import app.base.common.util.AppContext
import app.data.remote.api.callback.WithdrawalListCallback
import app.net.api.client.AdEventReporter
import app.dialog.CashDownTimeUtils
import app.dialog.rule.delay.DelayedRuleDialog
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import java.util.Collections

class GetCashFragment : Fragment() {
    private val myHandler: Handler? = Handler()

    /**
     * Takes one of three paths. If the manager holds an ad and the activity is alive, it shows the
     * ad. If the activity is finishing, it only runs the end step. If there is no manager or no
     * ad, it runs the end step and then requests a new ad.
     */
    private fun showInterstitialHalfAd() {
        if (mAdInterstitialHalfManager != null) {
            if (mAdInterstitialHalfManager!!.interstitialAd != null) {
                if (!requireActivity().isFinishing() && !requireActivity().isDestroyed) {
                    mAdInterstitialHalfManager!!.interstitialAd?.showAd(requireActivity())
                    // Dropping the reference after showing means the next call goes to the load
                    // path instead of reusing an ad that was already shown.
                    mAdInterstitialHalfManager!!.interstitialAd = null
                    return
                }
                // The cached ad is kept but not shown, and the page carries on as if the
                // interstitial had ended.
                sendComposeCardMoneyInterstitialFragmentEnd()
                return
            }
        }
        sendComposeCardMoneyInterstitialFragmentEnd()
        // A new interstitial is requested only on this path, after the end step has run.
        interstitialHalfUnifyNoCacheAdLoad()
    }

    /**
     * The isAdded guard comes first because requireActivity throws once the fragment is detached.
     * The cast below requires the host to be MainActivity.
     */
    private fun sendComposeCardMoneyInterstitialFragmentEnd() {
        if (isAdded) {
            if (TimeUtils.getUserLevel() >= 4) {
                // Users at level 4 or above get native ads bound into the nested scroll view,
                // using MainActivity's shared list and interval.
                ShowVideoNativeAdFragment.bindRecycler("page_show_get_cash", getActivity(), MainActivity.nativeLists, MainActivity.getShowAd_in_Interval(), binding.nestedScroll)
            }
            if (MainActivity.getCurrentSmallVideoPage() == 1) {
                (requireActivity() as MainActivity).setShowVideoAppear()
            }
        }
    }

    /**
     * Wraps the ad in a new FrameLayout and adds that container to the upper slot at once. The
     * rendered ad view joins the container only when render succeeds.
     */
    private fun getExpressUpAdView(activity: Activity, ad: GMNativeAd) {
        //传入作为信息流类型父布局
        val container = FrameLayout(activity)
        val adViewListener = object : GMNativeExpressAdRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                if (view != null) container.addView(view)
                // The ad countdown starts only after a successful render, with its duration taken
                // from TimeUtils.getAdCountDownTime.
                startAdCountDown(TimeUtils.getAdCountDownTime())
                // For download-type ads, event "58" is reported with the stored mobile number, the
                // network platform id and the rit id.
                if (ad.interactionType == GMAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    AdEventReporter.EventReporter.getInstance().reportEvent(
                        "58", AppPreferences.getInstance()
                        .getString("USER_INFO_MOBILE", ""), "Start_DownLoad", ad.adNetworkPlatformId.toString(), ad.adNetworkRitId
                    )
                }
            }

            // Only the inner container is hidden, so upNativeAdContainer itself stays visible
            // after a failed render.
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                container.visibility = View.GONE
            }
        }
        // Click and show callbacks are registered here, and the render listener is registered
        // separately just below.
        ad.setNativeAdListener(object : GMNativeAdListener {
            override fun onAdClicked(view: View?, adType: Int) {
                // The activity that receives the rating flow is resolved from the clicked view.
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
        // Rendering is asynchronous. The container is added right away, and it fills in when
        // onRenderSuccess arrives.
        ad.render()
        binding.upNativeAdContainer.addView(container)
        binding.upNativeAdContainer.visibility = View.VISIBLE
    }

    /**
     * Same flow as the upper slot, but targets downNativeAdContainer. On success it also hides
     * centerRightGetBg, and it starts the countdown after the download report instead of before
     * it.
     */
    private fun getExpressDownAdView(activity: Activity, ad: GMNativeAd) {
        //传入作为信息流类型父布局
        val container = FrameLayout(activity)
        val adViewListener = object : GMNativeExpressAdRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                if (view != null) container.addView(view)
                // INVISIBLE keeps the background's space in the layout while the ad sits over it.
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

    /**
     * The IS_USER_LOGIN flag chooses both the name text and the head URL. A logged-out user gets
     * an empty URL, so Glide falls through to the round default portrait.
     */
    fun userLoginUI() {
        if (!isAdded) {
            return
        }
        binding.userNameText?.text = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) TimeUtils.getUserName()
            else AppContext.context.getString(R.string.string_click_to_login)
        val level = TimeUtils.getUserLevel()
        val headUrl: String = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            TimeUtils.getUserHeadUrl()
        } else {
            ""
        }
        // Below level 4 this method leaves the medal view as it already is.
        if (level >= 4) {
            val medalByLevel = RightCalculateUtil.medalByLevel(TimeUtils.getUserLevel())
            binding.userMedal?.setImageResource(medalByLevel)
            binding.userMedal?.visibility = View.VISIBLE
        }
        val options = RequestOptions.circleCropTransform()
        options.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
        // Round default portrait shown when the head image cannot be loaded
        val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
        Glide.with(this).load(headUrl).apply(options).error(errorRequest).into(binding.userHead)
    }

    /**
     * Starts the countdown with 1 as the second argument.
     */
    private fun startAdCountDown(time: Int) {
        AppVolume().startCountDown(time, 1)
    }

    /**
     * The footer is chosen in order, so the "no more" state wins whenever the first test passes,
     * and a visible withdrawLoseLayout2 forces it whatever the count. Example with thresholds 10
     * and 5: 12 items shows no-more and goReadCommit, 7 items shows loading, and 3 items hides all
     * three.
     */
    fun showMoreAndUp() {
        when {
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

    /**
     * loseCashLayout is made visible in both cases, and the flag only swaps the recycler for the
     * empty view or back.
     */
    fun showDelayNoData(show: Boolean) {
        binding.loseCashLayout.visibility = View.VISIBLE

        if (show) {
            binding.delayedRecyclerView.visibility = View.GONE
            binding.loseCashNoDataLayout.root.visibility = View.VISIBLE
            binding.loseEmptyLayoutPic2.visibility = View.VISIBLE
            binding.loseEmptyLayoutTxt2.text = "您没有延迟待审核记录"
            // Setting an empty listener makes the empty view clickable, so taps on it are taken
            // and do nothing.
            binding.loseCashNoDataLayout.emptyLayoutClick.setOnClickListener{

            }
        } else {
            binding.loseCashNoDataLayout.root.visibility = View.GONE
            binding.delayedRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only for levels above 3. The list arrives asynchronously, so each callback first checks
     * isAdded before touching binding.
     */
    fun refreshDownTimeView() {
        if (TimeUtils.getUserLevel() > 3) {
            AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                override fun onFail() {
                    if (!isAdded) return
                    binding.withdrawListLayout.visibility = View.GONE
                }

                override fun onSuccess(param: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                    if (!isAdded) return
                    binding.withdrawListLayout.visibility = View.VISIBLE
                    // cashOut runs on every successful response while withdrawLoseLayout1 is
                    // shown, before the list is looked at.
                    if(binding.withdrawLoseLayout1.visibility == View.VISIBLE) AppAlive().cashOut(true, "")
                    val outTimeList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val canWithDrawList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val allListDTOS = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    val onIsCheckList = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>()
                    onIsCheckList.clear()
                    canWithDrawList.clear()
                    outTimeList.clear()
                    allListDTOS.clear()
                    // A null or empty list resets any visible record UI, stores a null withdraw
                    // list and a zero total, and shows DelayedRuleDialog. It then returns without
                    // starting a countdown.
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
                        // Acts only on a non-empty name and only while isOneShowGetCash is 0.
                        // Setting the flag to 1 afterwards makes every later click do nothing.
                        mDialog.setOnWidthClick {
                            if (it.isNotEmpty()) {
                                if (isOneShowGetCash == 0) {
                                    // Goes to AdTimeTipPushActivity only when sure is set and the
                                    // current time has reached must_again_stay. Otherwise it goes
                                    // to AdDelayTipActivity with hideMoney.
                                    if (AppContext.doubleGoldModel.sure && TimeUtils.getCurrentTime() >= AppContext.doubleGoldModel.must_again_stay) {
                                        AppContext.doubleGoldModel.sure = false
                                        startActivity(Intent(requireContext(), AdTimeTipPushActivity::class.java).putExtra("DIALOG_AD_NAME", it), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
                                        mDialog.dismiss()
                                    } else {
                                        startActivity(Intent(requireContext(), AdDelayTipActivity::class.java).putExtra("churn_cash", "提现页 退出弹窗 弹礼包：1").putExtra("DIALOG_AD_NAME", it).putExtra("hideMoney", true), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
                                        mDialog.dismiss()
                                    }
                                    delayCashAdapter!!.setTimes(0)
                                    cashDownTimeUtils!!.cancel()
                                    isOneShowGetCash = 1
                                }
                            }
                        }
                        return
                    }
                    allListDTOS.addAll(param);
                    // Sorts oldest first by withdraw_created_at. A null entry in the response
                    // makes the comparator throw.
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
                        // Stores the review span when the review end is not before creation. For
                        // example, created 1000 and review end 61000 gives 60000. Otherwise the
                        // old value is kept.
                        userWithdrawDTO.firstWithDrawTime = if (userWithdrawDTO!!.withdraw_created_at <= userWithdrawDTO!!.withdraw_review_end_at) userWithdrawDTO!!.withdraw_review_end_at - userWithdrawDTO!!.withdraw_created_at else userWithdrawDTO!!.firstWithDrawTime
                        // Statuses 20, 60 and 5, and isLopasinas items, take the review path.
                        // Every other status, for example 40, takes the else branch below.
                        if (userWithdrawDTO.withdraw_status == 20 || userWithdrawDTO.withdraw_status == 60 || userWithdrawDTO.withdraw_status == 5 || userWithdrawDTO.isLopasinas) {
                            if (userWithdrawDTO.isLopasinas && userWithdrawDTO.supplementWithDrawTime == 0L) {
                                userWithdrawDTO.supplementWithDrawTime = 1L
                            }
                            // An item counts as due once its review end has passed, when it is
                            // isLopasinas, or when withdrawEvery returns true for the current
                            // time.
                            if (userWithdrawDTO.withdrawReviewEnd_at <= TimeUtils.getCurrentTime() || userWithdrawDTO.isLopasinas || userWithdrawDTO.withdrawEvery(TimeUtils.getCurrentTime())) {
                                userWithdrawDTO.isDisplay = true
                                // The review span is cut to whole days by integer division. For
                                // example, 172,800,000 ms is 2 days, so with getInterestDay of 3
                                // the item joins the check list, and with 1 it joins the
                                // can-withdraw list.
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
                                // When lope has moved ahead of event_lope, the timeout is
                                // recomputed once. Copying lope into event_lope keeps the next
                                // pass from applying it again.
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
                            // Only spans of at least two whole days add to the total, and here
                            // without the bonus. For example, 1.5 days gives leftDays 1 and adds
                            // nothing.
                            val offSeconds = (userWithdrawDTO.withdrawReviewEnd_at - userWithdrawDTO.withdraw_created_at) / 1000
                            // 计算每日总利息 保存天数相加
                            val leftDays = offSeconds / (60 * 60 * 24)
                            if (leftDays > 1) {
                                TimeUtils.setTotalInterest(TimeUtils.totalInterest?.plus(userWithdrawDTO?.withdraw_amount?:0))
                                TimeUtils.setInterestDays(TimeUtils.lastWithdraw?.withdraw_created_at?.div(60 * 60 * 24 * 1000))
                            }
                        }
                        // Seeing any status-40 item clears the pending success flag.
                        if(TimeUtils.needShowCashSuccess&&userWithdrawDTO?.withdraw_status == 40){
                            TimeUtils.needShowCashSuccess = false;
                        }
                        if (userWithdrawDTO.withdraw_status != 40) {
                            allStatus = false
                        }
                    }
                    binding.bottomNoMore.visibility = View.GONE
                    binding.goReadCommit.visibility = View.GONE

                    // The old countdown is cancelled first, so only one timer drives these
                    // callbacks and the lists they capture.
                    cashDownTimeUtils?.cancel()
                    cashDownTimeUtils = CashDownTimeUtils(onIsCheckList, object : OnCountDownListener {
                        override fun onFinish() {
                            // Fetching again when the countdown ends closes the loop: fetch, count
                            // down, fetch again.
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
                            // render_time must be at least one second. For example, 30000 ms after
                            // the last withdrawal was created it is 30000, so the card updates. At
                            // 59500 ms it is 500, so the tick is skipped.
                            if (onIsCheckList != null && onIsCheckList.size > 0 && render_time >= 1000) {
                                showMergeCardAdapter(1, times, onIsCheckList, canWithDrawList)
                                // While sure is false, it turns true once the time since
                                // last_stay_time reaches 60000 times the configured count. For
                                // example, a count of 2 needs 120,000 ms, and last_stay_time is
                                // then restamped.
                                if (!AppContext.doubleGoldModel.sure) {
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

                        // Passes the countdown's refreshed list straight to the adapter.
                        override fun onRefresh(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                            delayCashAdapter!!.setListData1(list)
                        }

                        override fun onRefreshLuck(luckList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>?) {
                            // When the luck layout is showing and luck has not yet run, it
                            // triggers luck with the cash amount, swaps the adapter data and turns
                            // a loading footer into the end footer.
                            if (binding.withdrawLoseLayout2.visibility == View.VISIBLE && !AppAlive().getIsLucky()) {
                                AppAlive().luck(AppAlive().getCashAmount(), "lucky", delayCashAdapter!!.data_lucky)
                                delayCashAdapter!!.setAdapterData(0, luckList, false)
                                if (binding.bottomLoading.visibility == View.VISIBLE) {
                                    binding.bottomLoading.visibility = View.GONE
                                    binding.bottomNoMore.visibility = View.VISIBLE
                                    binding.goReadCommit.visibility = View.VISIBLE
                                }
                            }
                            // The luck list is refreshed when the tip amount differs from the
                            // withdraw amount plus the cash amount, or when the tip title is
                            // non-empty.
                            if (delayCashAdapter!!.getCheckItemUIBean()
                                    .getWithDrawTip()!!.amount != (TimeUtils.getWithdrawAmount() + TimeUtils.getCashAmount()) || !delayCashAdapter!!.getCheckItemUIBean()
                                        .getWithDrawTip()!!.title.isNullOrEmpty() && !delayCashAdapter!!.getCheckItemUIBean()
                                        .getWithDrawTip()!!.title.isNullOrEmpty()
                            ) {
                                delayCashAdapter!!.refreshLuckList(luckList)
                            }
                            if (canWithDrawList.size <= 0) {
                                return
                            }
                            // Runs only when the can-withdraw list has items, and marks the chosen
                            // item's id with "unfair".
                            delayCashAdapter!!.refreshItemById(capitalize(canWithDrawList)!!.id, "unfair", delayCashAdapter!!.data_can_cash)
                        }
                    })
                    // Starts counting only after every callback above has been wired.
                    cashDownTimeUtils?.withDrawTimeUtils()
                }
            })
        } else {
            // Users at level 3 or below get no fetch, and any running countdown is stopped.
            if (cashDownTimeUtils != null) {
                cashDownTimeUtils?.cancel()
            }
        }
    }

    /**
     * Milliseconds left until 60 s after the last withdrawal's creation time. A missing last
     * withdrawal counts as created at time 0.
     */
    private val render_time: Int
        get() {
            return ((TimeUtils.lastWithdraw?.withdraw_created_at ?: 0L) + 60000 - TimeUtils.getCurrentTime()).toInt()
        }

    /**
     * Cancelling here stops the countdown from calling back into this fragment and its binding
     * after it is destroyed.
     */
    override fun onDestroy() {
        cashDownTimeUtils?.cancel()
        super.onDestroy()
    }
}
