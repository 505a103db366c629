package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import app.ad.AdShowInfo
import app.ad.manager.AdInterstitialHalfManager
import app.base.common.util.AppContext
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import app.common.toast.ToastUtils
import app.dialog.BindWxDialog
import app.dialog.CashDownTimeUtils
import app.dialog.widget.NativeAdController
import app.dialog.WithdrawalSuccessDialog
import app.net.api.client.AdEventReporter
import app.net.api.repo.WithdrawRequest
import app.net.api.repo.WithdrawRequestObserver
import lib.net.api.request.callback.MergeCardListCallback
import app.net.api.repo.callback.WithdrawCallback
import app.data.remote.api.callback.WithdrawalListCallback
import app.adreport.AdSourceReporter
import app.util.AnimatorUtils
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yd.make.mi.event.ClickWithdrawlBtnEvent
import com.yd.make.mi.event.DelayWithDrawSuccessEvent
import com.yd.make.mi.event.DelayWithdrawEvent
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.model.VWithdrawal
import bolts.Task
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class GetCashFragment : Fragment() {
    private var adStartTime: Long = 0
    private var cashDownTimeUtils: CashDownTimeUtils? = null

    private lateinit var binding: FragmentGetCashBinding
    private var delayCashAdapter: DelayCashAdapter? = null

    private var delayCheckType: Int = 0

    private var headBottonLineHight: Int = 0

    private var allTypePage: Int = 1
    private var canWithdrawTypePage: Int = 1
    private var canMargeTypePage: Int = 1
    private var waitWithdrawTypePage: Int = 1
    private var timeOutTypePage: Int = 1

    private var dialogWithdrawal: NativeAdController? = null
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null

    private var isShowComposeCardMoneyInterstitialFragment = false

    // 原生模板的广告信息
    private var adShowNativeAdUpInfo: AdShowInfo? = null

    // 原生模板的广告信息
    private var adShowNativeAdDownInfo: AdShowInfo? = null

    //半屏广告管理类
    private var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null
    //半屏广告是否加载成功
    private var mLoadInterstitialHalfSuccess = false
    //半屏广告的监听
    private var mGMInterstitialHalfAdListener: GMInterstitialFullAdListener? = null

    // 半屏广告的信息
    private var adShowInterstitialHalfInfo: AdShowInfo? = null

    //半屏当前的广告位置标识
    var currentInterstitialHalfAction: String? = null

    fun clearAdClickData() {
        // This clears AdSourceReporter.reportedIds, which is shared state on AdSourceReporter
        // rather than per fragment.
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
        val residueWithdrawNum = TimeUtils.getResidueWithdrawNum()
        // Shows the count stored by TimeUtils, which delayWithdrawDrawSuccess updates from the
        // server.
        binding.withdrawNumTv?.text = residueWithdrawNum.toString()
    }

    private fun sendComposeCardMoneyInterstitialFragmentEnd() {
        "samll->sendComposeCardMoneyInterstitialFragmentEnd--->>>" + isShowComposeCardMoneyInterstitialFragment
        // Only the flag is cleared. The string expression above has no effect.
        if (isShowComposeCardMoneyInterstitialFragment) {
            isShowComposeCardMoneyInterstitialFragment = false
        }
    }

    /**
     * Passing false does not turn delayRefreshClearLlId or delayRcl back on, so every caller runs
     * showMoreAndUp afterwards to set them from the list size.
     */
    private fun showDelayNoData(isShow: Boolean) {
        if (isShow) {
            binding.multipleStatusViewNoData?.visibility = View.VISIBLE
            binding.tabMoreTask?.visibility = View.VISIBLE
            binding.delayFreshClearHeadId?.visibility = View.GONE
            binding.delayRefreshClearLlId?.visibility = View.GONE
            binding.delayRcl?.visibility = View.GONE
        } else {
            binding.multipleStatusViewNoData?.visibility = View.GONE
            binding.tabMoreTask?.visibility = View.GONE
            binding.delayFreshClearHeadId?.visibility = View.VISIBLE
        }
    }

    private fun showInterstitialHalfAd() {
        // The loaded flag is cleared after each show, so one loaded ad is shown at most once. The
        // ad must also report isReady.
        if (mLoadInterstitialHalfSuccess) {
            if (mAdInterstitialHalfManager != null && mAdInterstitialHalfManager?.gmAd != null && mAdInterstitialHalfManager?.gmAd?.isReady == true) {
                mAdInterstitialHalfManager?.gmAd?.setAdInterstitialFullListener(mGMInterstitialHalfAdListener)
                // The listener is attached before showAd so the show's callbacks reach
                // mGMInterstitialHalfAdListener.
                mAdInterstitialHalfManager?.gmAd?.showAd(activity)
                mAdInterstitialHalfManager?.notifyShow()
                mLoadInterstitialHalfSuccess = false
            }
        }
    }

    /**
     * Page size is 10. Under 10 items (including 0) hides every paging control. Above 10 but not a
     * multiple of 10 (e.g. 23) shows only delayRefreshClearLlId. Exactly 10 shows only delayRcl.
     * Multiples above 10 (e.g. 20, 30) show all three.
     */
    private fun showMoreAndUp() {
        // 处理加载更多 和 返回顶部
        if (delayCashAdapter != null && delayCashAdapter?.getAdapterList() != null) {
            val size = delayCashAdapter?.getAdapterList()!!.size
            if (size < 10) {
                binding.delayRefreshClearLlId?.visibility = View.GONE
                binding.delayRcl?.visibility = View.GONE
                binding.headTopLlId?.visibility = View.GONE
            } else if (size > 10 && size % 10 != 0) {
                binding.delayRefreshClearLlId?.visibility = View.VISIBLE
                binding.delayRcl?.visibility = View.GONE
                binding.headTopLlId?.visibility = View.GONE
            } else if (size == 10) {
                binding.delayRefreshClearLlId?.visibility = View.GONE
                binding.delayRcl?.visibility = View.VISIBLE
                binding.headTopLlId?.visibility = View.GONE
            } else {
                binding.delayRefreshClearLlId?.visibility = View.VISIBLE
                binding.delayRcl?.visibility = View.VISIBLE
                binding.headTopLlId?.visibility = View.VISIBLE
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
        userLoginUI()
        // The cast assumes the host activity is MainActivity. A detached fragment skips it.
        if (activity != null) {
            (activity as MainActivity).refreshAv()
        }
    }

    fun bingWX() {
        val userId = TimeUtils.getUserId()
        // User ids of 0 or below never start WeChat authorization.
        if (userId <= 0) {
            return
        }

        // 用户已经登录了微信，则不再发起授权
        val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
        // The stored login flag alone decides this. No authorization request is sent while it is
        // true.
        if (isUserLogin) {
            return
        }
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
        /******判断是否安装了微信客户端 */
        if (api != null && api.isWXAppInstalled) {
        } else {
            ToastUtils.show(getString(R.string.string_no_install_wx))
            return
        }
        // Clears any pending withdrawal id and bind source set by the delay-withdrawal paths, so
        // this auth is not tied to a withdrawal.
        SmallVideoFragment.isToWithdraw = 0L
        MainActivity.wx_bind_form_type = 0
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api?.sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickWithdrawlBtn(event: ClickWithdrawlBtnEvent?) {
        if (event != null) {
            goToWithdrawal(event.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithDrawRewardPlayClose(event: DelayWithdrawRewardPlayCloseEvent?) {
        if (event != null) {
            val isToWithdraw = event.id
            val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
            // The id is stored before branching so the bind-dialog path keeps it for later.
            // isDelayWithdrawal marks that a withdrawal is waiting on the WeChat bind.
            SmallVideoFragment.isToWithdraw = isToWithdraw
            if (isUserLogin) {
                // The logged-in path calls the handler directly with a fresh event, so it still
                // passes the remaining-count check there.
                val e = DelayWithdrawEvent(isToWithdraw)
                delayWithdraw(e)
            } else {
                SmallVideoFragment.isDelayWithdrawal = true
                BindWxDialog.BindWxBuilder(activity).build()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithdraw(event: DelayWithdrawEvent?) {
        // The remaining-count check runs before the null check, so a null event still shows the
        // "no withdrawal count" toast when the count is 0 or less.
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
                        if (withdrawal != null && withdrawal.withdrawalCash > 0) {
                            // A success dialog is only built if none is already showing, and only
                            // for a positive amount. A zero amount still reloads the cards.
                            if (dialogWithdrawalSucess == null || !dialogWithdrawalSucess!!.isShowing) {
                                val builder: WithdrawalSuccessDialog.Builder = WithdrawalSuccessDialog.Builder(activity)
                                // Two decimals, e.g. 1.5 becomes "1.50".
                                builder.config.titleText = String.format("%.2f", withdrawal.withdrawalCash)
                                builder.config.onEventListener = object : WithdrawalSuccessDialog.WithdrawalListener {
                                    override fun onWithdrawal() {
                                    }
                                }
                                dialogWithdrawalSucess = builder.buildAndShow()
                            }
                        }
                        // The success and fail paths both reload page 1 for the current
                        // delayCheckType, so the card list reflects the server after every
                        // attempt.
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, object : MergeCardListCallback {
                                    override fun onSuccess(list: List<VMergeCard>?) {
                                        if (list != null && list.isNotEmpty()) {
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
                    }

                    override fun onFail() {
                        ToastUtils.show(resources.getString(R.string.get_withdrawal_fail))
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, object : MergeCardListCallback {
                                    override fun onSuccess(list: List<VMergeCard>?) {
                                        if (list != null && list.isNotEmpty()) {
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
                    }

                }

                //提现请求
                Task.call(WithdrawRequest(userId, isToWithdraw), Task.BACKGROUND_EXECUTOR).continueWith(WithdrawRequestObserver(o), Task.UI_THREAD_EXECUTOR, null)
                // These are reset as soon as the request is queued, without waiting for the
                // result, so a later bind or auth will not replay this withdrawal id.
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
                        // The list was just refetched from page 1, so every per-type page counter
                        // goes back to 1 to keep later paging in step with it.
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
                        showMoreAndUp()
                    }

                    override fun onFail() {
                    }
                })
        val userId = TimeUtils.getUserId()
        // Unlike bingWX, a user id of 0 still loads user info here.
        if (userId >= 0) {
            AdEventReporter.getInstance().loadUserInfo(userId, UserInfoCallbackWrapper(object : UserInfoCallback {
                override fun onFail() {
                    // refreshWithdrawTime runs on every branch, so the count display is redrawn
                    // even when user info fails or comes back null.
                    refreshWithdrawTime()
                    "GerFragment_delayWithdrawDrawSuccess_获取用户信息报错--userid->" + TimeUtils.getUserId()
                }

                override fun onSucess(vUserInfo: VUserInfo?) {
                    if (vUserInfo != null) {
                        // The server values overwrite the locally stored withdrawal and merge-card
                        // counts before the view is refreshed.
                        TimeUtils.setResidueWithdrawNum(vUserInfo.residueWithdrawNum)
                        TimeUtils.setMergeCardNum(vUserInfo.mergeCardNum)
                        refreshWithdrawTime()
                    } else {
                        refreshWithdrawTime()
                        "GerFragment_delayWithdrawDrawSuccess_获取用户信息报错对象为空--userid->" + TimeUtils.getUserId()
                    }
                }
            }))
        }
    }


    /**
     * 权益兑换监听点击提现没有绑定设置为true 并 “刷新提现列表”
     */
    fun delayWithdrawlListener(isToWithdraw: Long) {
        val isUserLogin = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
        // The count is checked first, so neither the reward flow nor the bind dialog starts when
        // no withdrawals remain.
        if (TimeUtils.getResidueWithdrawNum() <= 0) {
            AnimatorUtils.showToast(AppContext.context, R.string.string_no_withdrawal_count)
            return
        } else {
            if (isUserLogin) {
                sendDelayWithDrawNotificationMainShowReward(isToWithdraw)
            } else {
                // Same pending-withdrawal state as delayWithDrawRewardPlayClose sets. Closing the
                // bind dialog reloads page 1 of the card list.
                SmallVideoFragment.isToWithdraw = isToWithdraw
                SmallVideoFragment.isDelayWithdrawal = true
                val builder = BindWxDialog.BindWxBuilder(activity)
                builder.setListener(object : BindWxDialog.WxListener() {
                    override fun onClose() {
                        super.onClose()
                        AdEventReporter.getInstance()
                                .loadCards(TimeUtils.getUserId(), delayCheckType
                                        , 1, object : MergeCardListCallback {
                                    override fun onSuccess(list: List<VMergeCard>?) {
                                        if (list != null && list.isNotEmpty()) {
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
                    }
                })
                builder.build()
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getClickCashEvent(event: GetCashTabWxBindTypeEvent?) {
        // getString and resources need an attached fragment, so events that arrive after detach
        // are dropped here.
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
            var expireTime: Long = 0
            // Stays -1 unless an entry in MainActivity.withdrawalDataList has the id from the
            // event. Null entries never match.
            var finalId = -1L
            val wxId = event.wxId
            val iterator = MainActivity.withdrawalDataList?.iterator()
            while (iterator?.hasNext() == true) {
                val next: VLuckWithdrawal.ResultDTO.UserWithdrawDTO? = iterator.next()
                if (next?.getId() == wxId) {
                    finalId = wxId
                    expireTime = next.expireTime
                    isExplain = next.isExplain
                    withdrawCash = next.withdrawCash
                    // The matched entry is removed before the dialog opens, so the same withdrawal
                    // cannot be picked twice. The loop breaks at the first match, so a duplicate
                    // id would leave the later copies in place.
                    iterator.remove()
                    refreshDownTimeView()
                    break
                }
            }

            // No match means the local list is out of date. The list is reloaded from the server
            // and the countdown view redrawn instead of opening the dialog.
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

            val builder = NativeAdController.Builder(activity)
            builder.config.explainType = isExplain
            builder.config.withdrawCash = withdrawCash

            builder.setEventListener(object : NativeAdController.EventListener() {
                override fun onClose() {
                    super.onClose()
                }

                override fun onWithdrawalLoad() {
                    super.onWithdrawalLoad()
                    // finalId is captured here and is always at least 0, because of the return
                    // above.
                    goToWithdrawal(finalId) // 调用提现方法
                }
            })
            dialogWithdrawal = builder.build()
        }
    }
}
