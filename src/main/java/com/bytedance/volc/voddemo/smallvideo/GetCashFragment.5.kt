package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.AttentionAdapter
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.bytedance.volc.voddemo.settings.adapter.GetWithdrawalAdapter
import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.net.api.client.AdEventReporter
import lib.net.api.request.callback.MergeCardListCallback
import app.data.remote.api.callback.WithdrawalListCallback
import core.ui.util.DimenUtils
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import ad.reward.TimeUtils
import org.greenrobot.eventbus.EventBus

class GetCashFragment : Fragment() {

    internal lateinit var binding: FragmentGetCashBinding
    private var getWithdrawalAdapter: GetWithdrawalAdapter? = null
    private var attentionAdapter: AttentionAdapter? = null
    internal var delayCashAdapter: DelayCashAdapter? = null
    internal var settingGetCashAdapter: SettingGetCashAdapter? = null
    private var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null
    private var mUpAdFeedManager: AdFeedManager? = null
    private var mDownAdFeedManager: AdFeedManager? = null
    /**
     * The value 5 is also used, by binding.I, for the withdrawal list view. showMoreAndUp has no
     * case for it, and p stays hidden because h is gone.
     */
    internal var delayCheckType: Int = 0 //0 是全部  1是提现中 2是可复投 3:待提现 4 提现失败

    /**
     * Each tab has a page state: 1 shows "查看更多", 2 shows "收起", and 3 shows "刷新". Any other value
     * leaves p's text unchanged.
     */
    internal var allTypePage = 1
    internal var canWithdrawTypePage = 1
    internal var canMargeTypePage = 1
    internal var waitWithdrawTypePage = 1
    internal var timeOutTypePage = 1
    private var isOneShowGetCash = 0
    var yTranslate: ObjectAnimator? = null
    var lineHeight: Float = 0.toFloat()
    var minHight: Int = 0
    var headBottonLineHight: Int = 0

    /**
     * When true, the scroll listener never loads the lower native ad.
     */
    var isNativesTwoOnlyState = false  //是否只展示第二个模块的广告
    override fun onDestroyView() {
        super.onDestroyView()
        // Registration is checked first because unregistering an object that EventBus does not
        // hold logs an error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The callbacks are cleared and the config callback is unregistered, so the ad managers
        // keep no callbacks tied to this view.
        if (mAdInterstitialHalfManager != null) {
            mAdInterstitialHalfManager!!.interstitialFullAd?.destroy()
            mAdInterstitialHalfManager!!.loadCallback = null
            mAdInterstitialHalfManager!!.adListener = null
            GMMediationAdSdk.unregisterConfigCallback(mAdInterstitialHalfManager!!.configCallback)
        }
        if (mUpAdFeedManager != null) {
            mUpAdFeedManager!!.release()
        }
        if (mDownAdFeedManager != null) {
            mDownAdFeedManager!!.release()
        }
    }

    private fun radioButtonClick() {
        binding.i.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so it neither re-fetches nor
            // resets the label.
            if (delayCheckType != 1) {
                delayCheckType = 1
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()
                when (canWithdrawTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.m.setOnClickListener {
            if (delayCheckType != 2) {
                delayCheckType = 2
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()
                when (canMargeTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.D.setOnClickListener {
            if (delayCheckType != 0) {
                delayCheckType = 0
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()

                when (allTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }
        }

        binding.b.setOnClickListener {
            if (delayCheckType != 0) {
                delayCheckType = 0
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()

                when (allTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }

        }

        binding.s.setOnClickListener {
            if (delayCheckType != 3) {
                delayCheckType = 3
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()
                when (waitWithdrawTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.G.setOnClickListener {
            if (delayCheckType != 4) {
                delayCheckType = 4
                binding.h.visibility = View.VISIBLE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
                showMoreAndUp()
                when (timeOutTypePage) {
                    1 -> binding.p.setText("查看更多")
                    2 -> binding.p.setText("收起")
                    3 -> binding.p.setText("刷新")
                }
                filterCashData(false)
            }
        }
        binding.I.setOnClickListener {
            if (delayCheckType != 5) {
                delayCheckType = 5
                binding.h.visibility = View.GONE
                binding.l.visibility = View.GONE
                binding.t.visibility = View.VISIBLE
                if (getWithdrawalAdapter != null) {
                    // Both branches render the shared MainActivity.withdrawalDataList, not the
                    // list passed to the callback. The view depends on that shared list being
                    // current.
                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                    } else {
                        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                            override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                                if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                    binding.t.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                } else {
                                    binding.t.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }

                            override fun onFail() {
                                binding.t.visibility = View.VISIBLE
                                getWithdrawalAdapter!!.setAdapterData(null)
                            }
                        })
                    }
                } else {
                    AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                        override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>) {
                            if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                if (getWithdrawalAdapter != null) {
                                    binding.t.visibility = View.GONE
                                    getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                }
                            } else {
                                if (getWithdrawalAdapter != null) {
                                    binding.t.visibility = View.VISIBLE
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        }

                        override fun onFail() {
                            binding.t.visibility = View.VISIBLE
                            getWithdrawalAdapter!!.setAdapterData(null)
                        }
                    })
                }
            }
        }
    }

    /**
     * 延迟复投功能领取红包成功
     * @param isToWithdraw 返回购买成功的领取ID
     */
    fun delayWithdrawlListener(isToWithdraw: Long) {
        // The flow runs in this order: claim the packet, refresh the withdrawal list, reload user
        // info, then re-fetch page 1 of the current tab. The balance text is updated only after
        // user info arrives.
        AdEventReporter.EventReporter.getInstance().getPacketByMergeCard(isToWithdraw, object : WithdrawalBuyedCallback {
            override fun onSuccess() {
                AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                    override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                        val userId = TimeUtils.getUserId()
                        val callbackWrapper = UserInfoCallbackWrapper(object : UserInfoCallback {
                            override fun onFail() {
                                binding.u.text = String.format(TimeUtils.getBalance().toString())
                            }

                            override fun onSucess(info: VUserInfo?) {
                                if (info != null) {
                                    TimeUtils.setBalance(info.balance)
                                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)

                                    // After a successful list refresh, the merge card count is
                                    // lowered locally by one. The failure path below instead takes
                                    // mergeCardNum from the server.
                                    var currentNum = TimeUtils.getMergeCardNum()
                                    currentNum--
                                    TimeUtils.setMergeCardNum(currentNum)

                                    binding.u.text = String.format(TimeUtils.getBalance().toString())
                                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(null)
                                    }
                                    AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this@GetCashFragment))
                                } else {
                                    binding.u.text = String.format(TimeUtils.getBalance().toString())
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        })
                        // Negative ids skip the user info request, so the balance label keeps its
                        // previous value.
                        if (userId != null) {
                            if (userId.toLong() >= 0) {
                                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
                            }
                        }
                    }

                    override fun onFail() {
                        val userId = TimeUtils.getUserId()
                        val callbackWrapper = UserInfoCallbackWrapper(object : UserInfoCallback {
                            override fun onFail() {
                                binding.u.text = String.format(TimeUtils.getBalance().toString())
                            }

                            override fun onSucess(info: VUserInfo?) {
                                if (info != null) {
                                    TimeUtils.setBalance(info.balance)
                                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)
                                    TimeUtils.setMergeCardNum(info.mergeCardNum)
                                    binding.u.text = String.format(TimeUtils.getBalance().toString())
                                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(null)
                                    }

                                    AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this@GetCashFragment))
                                } else {
                                    binding.u.text = String.format(TimeUtils.getBalance().toString())
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        })
                        if (userId != null) {
                            if (userId.toLong() >= 0) {
                                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
                            }
                        }
                    }
                })

            }

            override fun onFail() {

            }
        })
    }

    /**
     * 筛选价格区域
     */
    private fun filterCashData(needResPos: Boolean) {
        binding.u.text = String.format(TimeUtils.getBalance().toString())
        if (getActivity() != null) {
            val drawable = resources.getDrawable(R.drawable.get_group_btn_50_bg)
            // The cast requires get_group_btn_50_bg to be a bitmap resource. A shape or vector
            // drawable would throw ClassCastException here.
            val bitmapDrawable = drawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            // Each call replaces settingGetCashAdapter with a new instance built from the current
            // balance and needResPos. Anything registered on the previous instance stays with that
            // old object.
            settingGetCashAdapter = SettingGetCashAdapter(getActivity(), needResPos, bitmap)
            val cashSettingArr = arrayOf(5, 10, 50, 100, 150, 200, 250, 300, 350, 400, 10000000)
            if (TimeUtils.getBalance() != null) {
                val balance = TimeUtils.getBalance()
                var idx: Int = -1
                // Kotlin's when takes the first branch that matches, and the closed ranges share
                // their end points, so a boundary balance lands in the lower bucket: 5.0 gives
                // index 0 and 10.0 gives index 1. The exact matches above give the same index the
                // ranges would, so removing them changes nothing. For example, a balance of 7.5
                // gives index 1, which marks the 10 entry.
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
                // A negative balance, or one above 400, matches no branch. It falls back to index
                // 9, the 400 entry. The array has 11 entries here, so size - 2 is 9.
                if (idx == -1) {
                    idx = (cashSettingArr.size - 2)
                }
                for (i in cashSettingArr.indices) {
                    if (i == idx) {
                        cashSettingArr[i] = -102
                    }
                    // The final 10000000 slot is always turned into -101, but only when the
                    // balance is non-null. With a null balance the raw array, including 10000000,
                    // reaches the adapter.
                    if (i == (cashSettingArr.size - 1)) {
                        cashSettingArr[i] = -101
                    }
                }
            }
            settingGetCashAdapter!!.setCashSettingArr(cashSettingArr)
            binding.o.setAdapter(settingGetCashAdapter)
        }
    }

    /**
     * This dereferences settingGetCashAdapter with !!, so it must run after the adapter is created
     * in onViewCreated.
     */
    fun userLoginUI() {
        val cashSettingArr = arrayOf(5, 10, 50, 100, 150, 200, 250, 300, 350, 400)

        if (!TimeUtils.isLogin()) {
            // When logged out, index 8 (the 350 entry) is marked -101 and no balance marker is
            // applied. The array has 10 entries here.
            val idx: Int = (cashSettingArr.size - 2)
            for (i in cashSettingArr.indices) {
                if (i == idx) {
                    cashSettingArr[i] = -101
                }
            }
            settingGetCashAdapter!!.setCashSettingArr(cashSettingArr)
            binding.o.setAdapter(settingGetCashAdapter)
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
                // The array here has no trailing slot, so size - 1 is 9, the 400 entry. This is
                // the same fallback filterCashData reaches with size - 2.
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
            binding.o.setAdapter(settingGetCashAdapter)
        }


        //刷新UI
        binding.u.text = String.format(TimeUtils.getBalance().toString())
    }

    private fun refreshWithdrawTime() {
        // The remaining count is shown with the unit "张", for example "3张".
        binding.D.text = ("${TimeUtils.getResidueWithdrawNum()}张")
        binding.I.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.I.getPaint().setAntiAlias(true);//抗锯齿
    }

    private fun refreshGetChanceView() {
        if (getActivity() != null) {
            // This cast requires the host to be MainActivity. Any other host throws
            // ClassCastException.
            val activity = getActivity() as MainActivity
            //判断是否是有次数
            if (!TimeUtils.getAddGoldFirstDownLoad()) {
                showDelayNoData(true)
            } else {//判断次数是否用完
                // The no-data view is shown when addGoldTime is zero or negative, or when the give
                // limit flag is set.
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
            if (!TimeUtils.isLogin()) {//未登录
                binding.l.visibility = View.GONE
                binding.t.visibility = View.GONE
            } else {
                // When binding.s is checked, the shared cached list is used. Other tabs fetch the
                // withdrawal list and render the list from the callback.
                if (binding.s.isChecked) {//待提现页
                    getWithdrawalAdapter?.run {
                        if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.isNotEmpty()) {
                            setAdapterData(MainActivity.withdrawalDataList)
                        } else {
                            setAdapterData(null)
                        }
                    } ?: getWithdrawalAdapter?.setAdapterData(null)
                } else {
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

    private fun showDelayNoData(isShow: Boolean) {
        if (isShow) {
            binding.h.visibility = View.GONE
            binding.l.visibility = View.VISIBLE
            binding.t.visibility = View.GONE
        } else {
            // This only hides l. It does not make h visible again, so callers that need h show it
            // themselves.
            binding.l.visibility = View.GONE
        }
    }

    private fun showMoreAndUp() {
        // p is shown only while the card list h is visible. Its label follows the page state of
        // the current tab.
        if (binding.h.visibility == View.VISIBLE) {
            binding.p.visibility = View.VISIBLE
            when (delayCheckType) {
                0 -> {
                    when (allTypePage) {
                        1 -> binding.p.setText("查看更多")
                        2 -> binding.p.setText("收起")
                        3 -> binding.p.setText("刷新")
                    }
                }
                1 -> {
                    when (canWithdrawTypePage) {
                        1 -> binding.p.setText("查看更多")
                        2 -> binding.p.setText("收起")
                        3 -> binding.p.setText("刷新")
                    }
                }
                2 -> {
                    when (canMargeTypePage) {
                        1 -> binding.p.setText("查看更多")
                        2 -> binding.p.setText("收起")
                        3 -> binding.p.setText("刷新")
                    }
                }
                3 -> {
                    when (waitWithdrawTypePage) {
                        1 -> binding.p.setText("查看更多")
                        2 -> binding.p.setText("收起")
                        3 -> binding.p.setText("刷新")
                    }
                }
                4 -> {
                    when (timeOutTypePage) {
                        1 -> binding.p.setText("查看更多")
                        2 -> binding.p.setText("收起")
                        3 -> binding.p.setText("刷新")
                    }
                }

            }
        } else {
            binding.p.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingGetCashAdapter = SettingGetCashAdapter()
        binding.o.setAdapter(settingGetCashAdapter)
        binding.o.setLayoutManager(GridLayoutManager(getActivity(), 2))
        getWithdrawalAdapter = GetWithdrawalAdapter(getActivity())
        binding.q.setAdapter(getWithdrawalAdapter)
        binding.q.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.q.setItemAnimator(DefaultItemAnimator())
        getWithdrawalAdapter?.run {
            setOnNeedRefreshListListener(object : GetWithdrawalAdapter.OnNeedRefreshListListener {
                override fun onRefreshList() {
                    refreshDownTimeView()
                }
            })
        }
        getResources().getDisplayMetrics()
        delayCashAdapter = DelayCashAdapter(getActivity())
        delayCashAdapter!!.setLinstent(object : DelayCashAdapter.OnEventListener {
            override fun onGoAnswer() {
                if (getActivity() != null) {
                    (getActivity() as MainActivity).switchFragment(0)
                }
            }
        })
        delayCashAdapter?.setOnGoToWithdrawalListener(object : DelayCashAdapter.OnGoToWithdrawalListener {
            override fun goToWithdrawal(id: Long) {
                delayWithdrawlListener(id)
            }

        })
        binding.k.setAdapter(delayCashAdapter)
        // The list sits inside NestedScrollView E, so it scrolls with the outer view instead of on
        // its own.
        binding.k.setNestedScrollingEnabled(false)
        binding.k.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.k.setItemAnimator(DefaultItemAnimator())
        delayCashAdapter?.setMargeListener {
            if (it) {
                // The balance is shown with two decimals, and the current tab is reloaded from
                // page 1 after a successful merge.
                binding.u.text = String.format("%.2f", TimeUtils.getBalance())
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
            }
        }
        userLoginUI()

        attentionAdapter = AttentionAdapter(getActivity())
        binding.c.setAdapter(attentionAdapter)
        binding.c.setLayoutManager(LinearLayoutManager(getActivity()))

        // The button's visible text is the only record of its state. Each branch matches it with
        // contains, so the labels set through showMoreAndUp must stay exactly "查看更多", "收起" and
        // "刷新".
        binding.p.setOnClickListener {
            var result = binding.p.text.toString()
            if (result.contains("查看更多")) {
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    1 -> {
                        canWithdrawTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    2 -> {
                        canMargeTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    3 -> {
                        waitWithdrawTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }
                    4 -> {
                        timeOutTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                }
            } else if (result.contains("收起")) {
                // "收起" does not call the server. It redraws from the list cached in TimeUtils by
                // the initial fetch. Type 0 treats an empty cache as no data, while the other
                // types only check for null.
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 1
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null && datas.size > 0) {
                            showMoreAndUp()
                            binding.h.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }

                    1 -> {
                        canWithdrawTypePage = 1
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null) {
                            showMoreAndUp()
                            binding.h.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }

                    2 -> {
                        canMargeTypePage = 2
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null) {
                            showMoreAndUp()
                            binding.h.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }

                    3 -> {
                        waitWithdrawTypePage = 2;
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null) {
                            showMoreAndUp()
                            binding.h.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }

                    4 -> {
                        timeOutTypePage = 2
                        val datas = TimeUtils.getMergeCardList()
                        if (datas != null) {
                            showMoreAndUp()
                            binding.h.visibility = View.VISIBLE
                            delayCashAdapter!!.setAdapterData(datas, true)
                        } else {
                            showDelayNoData(true)
                        }
                    }


                }
            } else if (result.contains("刷新")) {
                when (delayCheckType) {
                    0 -> {
                        allTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    1 -> {
                        canWithdrawTypePage = 1
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    2 -> {
                        canMargeTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    3 -> {
                        waitWithdrawTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }

                    4 -> {
                        timeOutTypePage = 2
                        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this))
                    }


                }
            }
        }



        binding.v.setOnClickListener {
            AdEventReporter.EventReporter.getInstance().shikuan(TimeUtils.getUserId()) {
                if (it == null || it.isEmpty()) {

                } else {
                    binding.c.visibility = View.VISIBLE
                    attentionAdapter?.run {
                        setAdapterData(it)
                    }
                }
            }
        }

        binding.u.text = "${TimeUtils.getBalance()}"
        binding.D.setOnClickListener {
        }
        binding.b.setOnClickListener {
        }
        binding.s.setOnClickListener {
        }
        binding.G.setOnClickListener {
        }
        binding.I.setOnClickListener {
        }
        binding.C.setOnClickListener {
            AdEventReporter.EventReporter.getInstance().withWrawFoDua(TimeUtils.getUserId(),
                (settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(1))?.toInt() ?: 1, object : WithdrawalListCallback {
                override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                        // performClick runs the binding.s listener, which switches to tab 3 before
                        // the list is shown.
                        binding.s.performClick()
                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                    }
                }

                override fun onFail() {

                }
            })
        }
        binding.i.setOnClickListener {
        }
        binding.m.setOnClickListener {
        }
        // The empty listeners set just above are all replaced here. Calling this earlier would let
        // those no-op listeners win. binding.C keeps its own listener because radioButtonClick
        // does not touch it.
        radioButtonClick()

        binding.g.setOnClickListener {
            if (TimeUtils.isLogin()) {
                AdEventReporter.EventReporter.getInstance().getLuckWithdrawal(TimeUtils.getUserId(),
                        settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(0), object :
                        WithdrawalSuccessCallback {
                    override fun onSuccess(result: VBuyHBResult?) {
                        // A null result is treated as an exhausted withdrawal quota.
                        if (result != null) {
                            AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this@GetCashFragment))
                            AdEventReporter.EventReporter.getInstance().withdrawListReward(TimeUtils.getUserId(),
                                (settingGetCashAdapter?.selDatas?.get(0) ?: (settingGetCashAdapter as SettingGetCashAdapter).getIconKeys()?.get(0))?.toDouble() ?: 0.0, TimeUtils.getUserId(),
                                Consumer {
                                    if (it == null || it.isEmpty()) {

                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(it)
                                    }
                                })
                        } else {
                            ToastUtil.show("当前您的提现额度已用完")
                        }
                    }

                    override fun onFail(error: String) {
                        // The error string "401" is shown as insufficient balance. Every other
                        // error gets the generic retry message.
                        if ("401" == error) {
                            ToastUtil.show("当前余额不足")
                        } else {
                            ToastUtil.show("领取失败，请刷新试试！")
                        }
                    }
                })
            } else {
                ToastUtil.show("未登录，请登录重试")
            }
        }
        settingGetCashAdapter?.setCheckedCashListener(object : SettingGetCashAdapter.CheckedCashListener {
            override fun checkId(id: Int) {
                // The normal background is restored first, so the disabled look from a previous
                // -102 selection does not stick.
                binding.C?.background = resources?.getDrawable(R.drawable.get_group_btn_bg)
                // -101 and -102 are the marker values written into the cash array by
                // filterCashData and userLoginUI.
                if (-101 == id) {
                    binding.f?.text = "答题获得"
                } else if (-102 == id) {
                    binding.C?.background = resources?.getDrawable(R.drawable.get_group_btn_50_bg)
                    binding.f?.text = "余额不足"
                } else {
                    binding.f?.text = "立即提现"
                }
            }
        })
        // These dimensions are in pixels. lineHeight is the scroll offset that enables the lower
        // ad, and minHight and headBottonLineHight bound the one-time snap.
        lineHeight = DimenUtils.getDimen(R.dimen.qb_px_100)
        minHight = DimenUtils.getDimen(R.dimen.qb_px_30).toInt()
        headBottonLineHight = DimenUtils.getDimen(R.dimen.qb_px_230).toInt()
        binding.E.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            //滑过指定高度且下方广告位可见时加载广告
            if (scrollY > lineHeight && !isNativesTwoOnlyState) {
                val rect = Rect()
                // getLocalVisibleRect is true when any part of binding.n is on screen. The ad load
                // can therefore be requested on every qualifying scroll event, not just once.
                val local: Boolean = binding.n.getLocalVisibleRect(rect)
                if (local) {//元素可见
                    loadNativeDownAd();
                }
            }

            if (scrollY - oldScrollY > 0) { //向下滑动  垂直滚动条距离顶部的距离
                // The snap only fires on a scroll that increases scrollY while the offset lies
                // strictly between minHight and headBottonLineHight.
                if (isOneShowGetCash < 1 && scrollY > minHight && headBottonLineHight > scrollY) {

                    // A scroll event that arrives while the snap is still running is ignored. This
                    // keeps it from stacking a second animator on E.
                    if (yTranslate != null && yTranslate!!.isRunning()) {
                        return@setOnScrollChangeListener
                    }
                    // The counter is raised before the animation starts. The animator's own
                    // scrollY changes re-enter this listener, and this stops them from starting
                    // another snap. The snap therefore happens at most once per fragment instance.
                    isOneShowGetCash++
                    val directY = binding.n.getTop() - headBottonLineHight
                    // This scrolls E so that binding.n ends up headBottonLineHight pixels below
                    // the viewport top. For example, with n.top at 900 and headBottonLineHight at
                    // 230, it animates to scrollY 670 over 250 ms.
                    yTranslate = ObjectAnimator.ofInt(binding.E, "scrollY", *intArrayOf(scrollY, directY))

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
                // Even when the request fails, the remaining-withdraw count is redrawn from the
                // value TimeUtils already holds.
                refreshWithdrawTime()
                "GerFragment_获取用户信息报错--userid->" + TimeUtils.getUserId()
            }

            override fun onSucess(info: VUserInfo?) {
                if (info != null) {
                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)
                    TimeUtils.setMergeCardNum(info.mergeCardNum)
                    refreshWithdrawTime()
                } else {
                    refreshWithdrawTime()
                    "GerFragment_获取用户信息报错对象为空--userid->" + TimeUtils.getUserId()
                }
            }
        })
        if (userId != null) {
            if (userId.toLong() >= 0) {
                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
            }
        }


        //延迟复投合并数据拉取
        AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), 0, 1,
            object : MergeCardListCallback {
                override fun onSuccess(mergelist: List<VMergeCard>?) {
                    // A non-empty first page resets the page state of tabs 1 to 4, but not
                    // allTypePage. The list is cached in TimeUtils for the "收起" path.
                    if (mergelist != null && !mergelist.isEmpty()) {
                        canWithdrawTypePage = 1
                        canMargeTypePage = 1
                        waitWithdrawTypePage = 1
                        timeOutTypePage = 1
                        binding.h?.visibility = View.VISIBLE
                        delayCashAdapter?.setAdapterData(mergelist, true)
                        showMoreAndUp()
                        showDelayNoData(false)
                        TimeUtils.setMergeCardList(mergelist)
                    } else {
                        // The cache is cleared so that "收起" on tab 0 shows the no-data view
                        // instead of stale cards.
                        TimeUtils.setMergeCardList(null)
                        allTypePage = 1
                        binding.h?.visibility = View.GONE
                    }
                }

                override fun onFail() {
                    allTypePage = 1
                    binding.h?.visibility = View.GONE
                }
            })

        //提现中数据渲染
        AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
            override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                if (!MainActivity.withdrawalDataList.isNullOrEmpty()) {
                    binding.t?.visibility = View.VISIBLE
                    getWithdrawalAdapter?.setAdapterData(MainActivity.withdrawalDataList)
                }
            }

            override fun onFail() {
            }
        })

        // This rebuilds the cash adapter after the listeners above were registered on the first
        // instance.
        filterCashData(true)
        // Fragment fields outlive onDestroyView, so the tab is reset to "all" for the new view.
        // The per-tab page counters are not reset.
        delayCheckType = 0
        if (::binding.isInitialized) {
            // This must stay after filterCashData, which writes the unformatted balance. %.2f uses
            // the default locale, so 12.5 becomes "12.50", or "12,50" in a comma locale.
            binding.u?.text = String.format("%.2f", TimeUtils.getBalance())
        }

        refreshGetChanceView()
    }


}
