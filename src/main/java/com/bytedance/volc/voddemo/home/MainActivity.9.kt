package com.bytedance.volc.voddemo.home

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.yd.make.mi.event.VideoPlayErrorEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo

import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalSuccessDialog
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.PermissionStatus
import app.common.toast.ToastUtils
import ad.reward.TimeUtils
import app.report.EventReporter
import app.data.remote.api.callback.WithdrawalListCallback
import app.service.core.json.GsonHolder
import app.calendar.reminder.PermissionRecord

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Static state in the companion is shared across all instances and outlives any single activity,
 * so handlers here read and write it directly.
 */
open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    public lateinit var  binding:ActivityMainBinding //ViewBinding
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the main thread whatever
     * thread posts it.
     */
    private val myHandler = object : Handler(Looper.getMainLooper()) {}

    private val list = mutableListOf<PermissionRecord>()

    companion object {
        var APP_USER_ID = -2L
        var wx_bind_form_type = 0
        var isMainLive = false
        var showWidthDrawRed = false //是否展示提现提示
        var userQuestNumber = 0
        var contentList = mutableListOf<VContentItem>()
        var tempList = mutableListOf<VContentItem>()
        var withdrawalDataList = mutableListOf<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()
        var forwardDelayList = mutableListOf<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()
        var dayLucks = mutableListOf<VAnswer.DayLuck>()
        var isAnswerImmediate = true
        var isSplashTran = false
        @JvmStatic
        var continueAnswerNum = 0
        @JvmStatic
        var delayWithdrawalData:VMergeCard? = null

        var notifyDialogShow = false //是否弹出过通知权限
        var needShowNotifyPer = false //是否需要弹出通知权限
    }


    /**
     * The -9990 code restarts from the splash screen and closes this activity; any other code
     * moves the first page's video list on by one item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayError(event: VideoPlayErrorEvent) {
        if (-9990 == event.code) {
            SplashActivity.start(this)
            finish()
        } else {
            /** 当前页面下滑一条 */
            val adapter = binding.viewPager.getAdapter()
            // The type checks on the adapter and fragment mean a different page order just skips
            // the action instead of throwing a cast error.
            if (adapter != null && adapter is VPAdapter) {
                val fragment = (adapter as VPAdapter).getItem(0)
                if (fragment != null && fragment is SmallVideoFragment) {
                    (fragment as SmallVideoFragment).mainEventVideoErrorRecyclerScrollPostion()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawalResult(event: WithDrawalResultEvent?) {
        // A null event or a null model falls to the failure branch: a toast plus the delay dialog
        // if delayed withdrawals exist.
        if (event != null && event.getModel() != null) {
            // Only positive ids are matched. The iterator's remove() drops every entry with that
            // id without a ConcurrentModificationException.
            if (event.getWithDrawId() > 0) {
                val it = withdrawalDataList.iterator()
                while (it.hasNext()) {
                    if (it.next().id == event.getWithDrawId()) {
                        it.remove()
                    }
                }
            }
            var smallVideo: SmallVideoFragment? = null
            var getCash: GetCashFragment? = null
            val adapter = binding.viewPager.getAdapter()
            if (adapter != null && adapter is VPAdapter) {
                val fragment = (adapter as VPAdapter).getItem(0)
                if (fragment != null && fragment is SmallVideoFragment) {
                    smallVideo = fragment as SmallVideoFragment
                }
                val fragment2 = (adapter as VPAdapter).getItem(1)
                if (fragment2 != null && fragment2 is GetCashFragment) {
                    getCash = fragment2 as GetCashFragment
                }
            }
            val currentId = TimeUtils.getUserId()
            // Copied into a val because Kotlin cannot smart-cast a local var captured by a lambda.
            val smallVideoFragment = smallVideo
            val callback: UserInfoCallback = object : UserInfoCallback() {

                override fun onFail() {
                    "GerFragment_withDrawalResult_获取用户信息报错--userid->" + TimeUtils.getUserId()
                }

                override fun onSucess(userDataBean: VUserInfo?) {
                    if (userDataBean != null) {
                        TimeUtils.setWithdraw(userDataBean.isWithdraw)
                        TimeUtils.setWithdrawDay(userDataBean.isWithdrawDay)
                        TimeUtils.setResidueWithdrawNum(userDataBean.residueWithdrawNum)
                        TimeUtils.setMergeCardNum(userDataBean.mergeCardNum)
                        // The fragment refresh is posted to the main looper so view work stays on
                        // the main thread even if this callback arrives elsewhere.
                        myHandler.post(Runnable {
                            val smallVideoFragment = smallVideoFragment
                            if (smallVideoFragment != null) {
                                smallVideoFragment.refreshRightDayCash()
                                smallVideoFragment.refreshRightTask()
                            }
                        })
                        if (userDataBean.dayLucks != null) {
                            // The daily luck list replaces the in-memory copy and is also kept as
                            // JSON through TimeUtils.
                            dayLucks = userDataBean.dayLucks
                            val json: String = GsonHolder.gson.toJson(dayLucks);
                            TimeUtils.setDayLucksJson(json)
                        }
                    } else {
                        "SmallFragment_withDrawalResult_获取用户信息报错对象为空--userid->" + TimeUtils.getUserId()
                    }
                }
            }
            // User info is fetched only for a non-null, non-negative id.
            if (currentId != null && currentId >= 0) {
                EventReporter.getInstance().getUserInfo(currentId, UserInfoCallbackWrapper(callback))
            }
            //提现弹出窗
            if (dialogWithdrawalSucess == null || dialogWithdrawalSucess?.isShowing == false) {
                val builder = WithdrawalSuccessDialog.Builder(this)
                // Two decimals, e.g. 1.5 becomes "1.50".
                builder.settings.cashText = String.format("%.2f", event.getModel()?.withdrawalCash)
                builder.settings.listener =object : WithdrawalSuccessDialog.WithdrawalListener() {
                    override fun onWithdrawalSubmit() {
                        super.onWithdrawalSubmit()
                        // Pending delayed withdrawals take priority: the wait tip and delay dialog
                        // are shown and the early return skips the auto-advance below.
                        if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                            showWidthDrawRed = true
                            withdrawTipIsShow(false)
                            val builder = WithdrawalDelayDialog.Builder(this@MainActivity)
                            builder.setWithdrawList(forwardDelayList)
                            builder.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                                override fun onClose() {
                                    super.onClose()
                                    val adapter = binding.viewPager.getAdapter()
                                    if (adapter != null && adapter is VPAdapter) {
                                        val fragment = (adapter as VPAdapter).getItem(0)
                                        if (fragment != null && fragment is SmallVideoFragment) {
                                            (fragment as SmallVideoFragment).startVideoAndMoveToNext()
                                        }
                                    }
                                }
                            })
                            builder.build()
                            return
                        }
                        if (PermissionStatus.isCalendarGranted()) {
                            requestCallendarPermissions(null)
                        }
                        // The auto-advance runs only while the video page (index 0) is current,
                        // 300 ms after submit.
                        if (binding.viewPager != null && binding.viewPager.getCurrentItem() == 0 && myHandler != null) {
                            myHandler.postDelayed(Runnable { smallVideo?.widthToNext() }, 300)
                        }
                    }
                }
                dialogWithdrawalSucess =  builder.buildAndShow()
            }
            // These refreshes run at once with local state; the user-info callback refreshes the
            // video fragment again once server values are stored.
            if (getCash != null) {
                getCash.refreshAllRecycler()
            }
            if (smallVideo != null) {
                smallVideo.refreshRightDayCash()
                smallVideo.refreshRightTask()
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.get_withdrawal_fail))
            if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                showWidthDrawRed = true
                withdrawTipIsShow(false)
                val builder = WithdrawalDelayDialog.Builder(this)
                builder.setWithdrawList(forwardDelayList)
                builder.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                    override fun onClose() {
                        super.onClose()
                        val adapter = binding.viewPager.getAdapter()
                        if (adapter != null && adapter is VPAdapter) {
                            val fragment = (adapter as VPAdapter).getItem(0)
                            if (fragment != null && fragment is SmallVideoFragment) {
                                (fragment as SmallVideoFragment).startVideoAndMoveToNext()
                            }
                        }
                    }
                })
                builder.build()
            }
        }
        //请求提现列表
        EventReporter.getInstance().getWithdrawalList(TimeUtils.getUserId(), object : WithdrawalListCallback() {
            override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                // A non-empty delay list keeps the wait tip. An empty server list turns the flag
                // off, which hides the tip. A non-empty list with no delays leaves the tip
                // unchanged.
                if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                    showWidthDrawRed = true
                    withdrawTipIsShow(false)
                } else if (list != null && list.isEmpty()) {
                    showWidthDrawRed = false
                    withdrawTipIsShow(true)
                }
                if (binding.viewPager != null && binding.viewPager.adapter != null && binding.viewPager.adapter is VPAdapter) {
                    val fragment = (binding.viewPager.adapter as VPAdapter).getItem(1)
                    if (fragment != null && fragment is GetCashFragment) {
                        val floatCashFragment = fragment as GetCashFragment
                        floatCashFragment.refreshDownTimeView()
                    }
                }
            }

            fun onFail() {}
        })
    }

    fun withdrawTipIsShow(isCashTip: Boolean) {
        // In shop mode the tip is always hidden and its animation cancelled, whatever the flag
        // says.
        if (SmallVideoFragment.isShop()) {
            if (binding.tipImage != null) {
                binding.tipImage.setVisibility(View.INVISIBLE)
            }
            cancelTipAnim()
            return
        }
        if (showWidthDrawRed) {
            // The argument only chooses the icon; visibility is decided by showWidthDrawRed.
            if (isCashTip) {
                if (binding.tipImage != null) {
                    binding.tipImage.setImageResource(R.drawable.main_cash_tip_icon)
                }
            } else {
                if (binding.tipImage != null) {
                    binding.tipImage.setImageResource(R.drawable.main_wait_tip_icon)
                }
            }
            if (myHandler != null) {
                // Showing is delayed 300 ms, while hiding below happens at once.
                myHandler.postDelayed(Runnable { binding.tipImage.setVisibility(View.VISIBLE) }, 300)
            }
        } else {
            if (binding.tipImage != null) {
                binding.tipImage.setVisibility(View.INVISIBLE)
            }
            cancelTipAnim()
        }
    }


    override fun onServiceDisconnected(name: ComponentName?) {}

}
